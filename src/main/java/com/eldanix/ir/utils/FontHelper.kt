/*
 * Loads the three Vazir typefaces from the app's assets on first request and keeps each one in a
 * process-wide field, so later calls return the same object. If loading throws, the platform
 * default typeface is stored instead: bold for the bold weight, regular otherwise. That fallback
 * is cached too, so a failed asset is never retried.
 */
package com.eldanix.ir.utils

import android.content.Context
import android.graphics.Typeface

object FontHelper {
    private var vazirRegular: Typeface? = null
    private var vazirMedium: Typeface? = null
    private var vazirBold: Typeface? = null

    fun getVazirRegular(context: Context): Typeface? {
        // The context is used only on the first call, to reach its assets.
        if (vazirRegular == null) {
            vazirRegular = try {
                Typeface.createFromAsset(context.assets, "fonts/vazir_regular.ttf")
            } catch (e: Exception) {
                // The non-null fallback means this field is never null once this block has run.
                Typeface.DEFAULT
            }
        }
        return vazirRegular
    }

    fun getVazirMedium(context: Context): Typeface? {
        if (vazirMedium == null) {
            vazirMedium = try {
                Typeface.createFromAsset(context.assets, "fonts/vazir_medium.ttf")
            } catch (e: Exception) {
                Typeface.DEFAULT
            }
        }
        return vazirMedium
    }

    fun getVazirBold(context: Context): Typeface? {
        if (vazirBold == null) {
            vazirBold = try {
                Typeface.createFromAsset(context.assets, "fonts/vazir_bold.ttf")
            } catch (e: Exception) {
                Typeface.DEFAULT_BOLD
            }
        }
        return vazirBold
    }
}
