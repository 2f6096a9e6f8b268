package com.eldanix.ir.utils

import android.content.Context

/**
 * Looks up the app's strings in the chosen language. A key KEY resolves to the string KEY_en or
 * KEY_fa, else to the plain string KEY, else to the key itself. The language is the "language"
 * setting in the "app_settings" preferences, Persian unless set.
 */
object TranslationHelper {
    private const val PREFS = "app_settings"
    const val KEY_LANGUAGE = "language"
    private const val DEFAULT_LANGUAGE = "fa"

    private var language = DEFAULT_LANGUAGE

    fun init(context: Context) {
        language = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY_LANGUAGE, DEFAULT_LANGUAGE) ?: DEFAULT_LANGUAGE
    }

    fun getString(context: Context, key: String): String {
        val resources = context.resources
        for (name in listOf("${key}_$language", key)) {
            val id = resources.getIdentifier(name, "string", context.packageName)
            if (id != 0) return resources.getString(id)
        }
        return key
    }
}

fun tr(context: Context, key: String): String = TranslationHelper.getString(context, key)
