package com.eldanix.ir.utils

import android.util.Base64

import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-GCM helpers. The output is Base64 of a 12-byte IV followed by the ciphertext, with the
 * 16-byte tag appended at the end.
 */
object EncryptionHelper {

    private const val ALGORITHM = "AES"
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val GCM_TAG_LENGTH = 128
    private const val IV_SIZE = 12 // 96 bits

    // تولید کلید تصادفی AES 256 بیتی
    @Throws(NoSuchAlgorithmException::class)
    fun generateKey(): SecretKey {
        val keyGen = KeyGenerator.getInstance(ALGORITHM)
        keyGen.init(256)
        return keyGen.generateKey()
    }

    // تبدیل کلید به رشته Base64
    fun keyToString(key: SecretKey): String {
        return Base64.encodeToString(key.encoded, Base64.NO_WRAP)
    }

    // تبدیل رشته Base64 به کلید
    fun stringToKey(keyString: String): SecretKey {
        val keyBytes = Base64.decode(keyString, Base64.NO_WRAP)
        // The decoded byte length sets the AES key size. Anything other than 16, 24 or 32 bytes
        // fails at cipher.init.
        return SecretKeySpec(keyBytes, 0, keyBytes.size, ALGORITHM)
    }

    // رمزنگاری متن با کلید ورودی
    @Throws(EncryptionException::class)
    fun encrypt(plainText: String, key: SecretKey): String {
        try {
            val cipher = Cipher.getInstance(TRANSFORMATION)

            // تولید IV تصادفی
            val iv = ByteArray(IV_SIZE)
            // Each call gets a fresh random IV. Reusing an IV with the same key under GCM breaks
            // both confidentiality and authenticity.
            SecureRandom().nextBytes(iv)
            val gcmSpec = GCMParameterSpec(GCM_TAG_LENGTH, iv)

            cipher.init(Cipher.ENCRYPT_MODE, key, gcmSpec)
            val cipherText = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))

            // ذخیره IV + رمز متن رمزنگاری شده در یک رشته Base64 (ترتیب مهم است)
            val combined = ByteArray(iv.size + cipherText.size)
            System.arraycopy(iv, 0, combined, 0, iv.size)
            System.arraycopy(cipherText, 0, combined, iv.size, cipherText.size)

            return Base64.encodeToString(combined, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            throw EncryptionException("Encryption failed: ${e.message}")
        }
    }

    // رمزگشایی رشته رمزنگاری شده با کلید
    @Throws(EncryptionException::class)
    fun decrypt(encryptedText: String, key: SecretKey): String {
        try {
            val combined = Base64.decode(encryptedText, Base64.NO_WRAP)

            // جدا کردن IV و رمز متن رمزنگاری شده
            val iv = ByteArray(IV_SIZE)
            // Input shorter than 12 bytes makes this size negative, which ends in
            // EncryptionException.
            val cipherText = ByteArray(combined.size - IV_SIZE)

            System.arraycopy(combined, 0, iv, 0, IV_SIZE)
            System.arraycopy(combined, IV_SIZE, cipherText, 0, cipherText.size)

            val cipher = Cipher.getInstance(TRANSFORMATION)
            val gcmSpec = GCMParameterSpec(GCM_TAG_LENGTH, iv)

            cipher.init(Cipher.DECRYPT_MODE, key, gcmSpec)
            // doFinal verifies the tag, so a wrong key or altered data throws here and is reported
            // as EncryptionException.
            val plainText = cipher.doFinal(cipherText)

            return String(plainText, Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            throw EncryptionException("Decryption failed: ${e.message}")
        }
    }

    // One random key, made on first use, serves both encryptMessage and decryptMessage for the
    // life of the process.
    private val messageKey: SecretKey by lazy { generateKey() }

    @Throws(EncryptionException::class, NoSuchAlgorithmException::class)
    fun encryptMessage(message: String): String {
        return encrypt(message, messageKey)
    }

    @Throws(EncryptionException::class, NoSuchAlgorithmException::class)
    fun decryptMessage(encryptedMessage: String): String {
        return decrypt(encryptedMessage, messageKey)
    }

    class EncryptionException(message: String) : Exception(message)
}
