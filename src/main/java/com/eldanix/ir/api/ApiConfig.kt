/*
 * Keeps process-wide failover state: which of two base URLs is in use and a failure count for
 * each. init must run before the rest, as it loads both URLs and resets to main with both counts
 * at zero; the switch and force methods move the flag, and the mark methods touch only the counter
 * of the API now in use.
 */
package com.eldanix.ir.api

import android.content.Context

/**
 * The main and the fallback backend. Their base URLs are settings in the "api_config" preferences
 * (main_api_url, fallback_api_url); without them the backend stand-in on this machine is used.
 */
object ApiConfig {
    private const val PREFS = "api_config"
    const val KEY_MAIN_URL = "main_api_url"
    const val KEY_FALLBACK_URL = "fallback_api_url"
    private const val DEFAULT_MAIN_URL = "http://127.0.0.1:8080/"
    private const val DEFAULT_FALLBACK_URL = "http://127.0.0.1:8081/"

    @Volatile private var mainUrl = DEFAULT_MAIN_URL
    @Volatile private var fallbackUrl = DEFAULT_FALLBACK_URL
    @Volatile private var usingMain = true
    @Volatile private var mainFailures = 0
    @Volatile private var fallbackFailures = 0

    fun init(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        mainUrl = prefs.getString(KEY_MAIN_URL, null) ?: DEFAULT_MAIN_URL
        fallbackUrl = prefs.getString(KEY_FALLBACK_URL, null) ?: DEFAULT_FALLBACK_URL
        usingMain = true
        mainFailures = 0
        fallbackFailures = 0
    }

    fun getCurrentApiUrl(): String = if (usingMain) mainUrl else fallbackUrl

    fun switchToOtherApi() {
        // Toggles rather than sets, so two calls in a row come back to the same API.
        usingMain = !usingMain
    }

    fun markCurrentApiSuccess() {
        if (usingMain) mainFailures = 0 else fallbackFailures = 0
    }

    fun markCurrentApiFailed() {
        // Nothing here acts on the counts; they only appear in getApiStatus, and switching stays
        // up to the caller.
        if (usingMain) mainFailures++ else fallbackFailures++
    }

    fun forceUseFallback() {
        usingMain = false
    }

    fun forceUseMain() {
        usingMain = true
    }

    fun getApiStatus(): String =
        "Current: ${if (usingMain) "MAIN" else "FALLBACK"} (${getCurrentApiUrl()}), " +
            "main failures: $mainFailures, fallback failures: $fallbackFailures"
}
