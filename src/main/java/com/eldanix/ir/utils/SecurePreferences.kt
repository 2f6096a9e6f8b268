package com.eldanix.ir.utils

import android.content.Context

/**
 * The chat's security settings, from the "secure_prefs" preferences.
 */
class SecurePreferences(context: Context) {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Milliseconds without input before the chat locks itself. */
    val autoLockTimeout: Long
        get() = prefs.getLong(KEY_AUTO_LOCK_TIMEOUT, DEFAULT_AUTO_LOCK_TIMEOUT)

    companion object {
        private const val PREFS = "secure_prefs"
        const val KEY_AUTO_LOCK_TIMEOUT = "auto_lock_timeout"
        private const val DEFAULT_AUTO_LOCK_TIMEOUT = 60_000L
    }
}
