package com.eldanix.ir

import android.graphics.Typeface
import com.eldanix.ir.utils.EncryptionHelper
import com.eldanix.ir.utils.FontHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HelpersTest {

    @Test
    fun encryptionRoundTripsThroughAKeyString() {
        val key = EncryptionHelper.generateKey()
        val restored = EncryptionHelper.stringToKey(EncryptionHelper.keyToString(key))
        val sealed = EncryptionHelper.encrypt("سلام Tea", key)
        assertNotEquals(sealed, EncryptionHelper.encrypt("سلام Tea", key))
        assertEquals("سلام Tea", EncryptionHelper.decrypt(sealed, restored))
        assertEquals("سلام Tea", EncryptionHelper.decryptMessage(EncryptionHelper.encryptMessage("سلام Tea")))
    }

    @Test(expected = EncryptionHelper.EncryptionException::class)
    fun wrongKeyFails() {
        val sealed = EncryptionHelper.encrypt("secret", EncryptionHelper.generateKey())
        EncryptionHelper.decrypt(sealed, EncryptionHelper.generateKey())
    }

    @Test
    fun vazirFontsLoadFromAssets() {
        val context = RuntimeEnvironment.getApplication()
        context.assets.open("fonts/vazir_regular.ttf").close()
        assertNotSame(Typeface.DEFAULT, FontHelper.getVazirRegular(context))
        assertNotSame(Typeface.DEFAULT_BOLD, FontHelper.getVazirBold(context))
    }
}
