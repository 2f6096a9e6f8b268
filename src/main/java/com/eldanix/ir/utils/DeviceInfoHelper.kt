/*
 * Reads device identity strings from android.os.Build and the battery charge level. Each getter
 * returns "Unknown" or 0 instead of throwing. getDeviceName and getManufacturer pass their values
 * through safeCapitalize, and getAllDeviceInfo calls every public getter in turn and packs the
 * results under fixed keys. Nothing is cached, so each call reads Build or the battery again. The
 * log helpers have empty bodies, so failures show up only as the default values.
 */
package com.eldanix.ir.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build

object DeviceInfoHelper {
    private const val TAG = "DeviceInfoHelper"
    /**
     * Returned in place of any blank or unreadable value. getDeviceName also compares against it
     * to tell that a field was missing.
     */
    private const val DEFAULT_STRING = "Unknown"
    private const val DEFAULT_INT = 0

    /**
     * دریافت نام دستگاه (مدل)
     */
    fun getDeviceName(): String {
        return try {
            // takeIf turns a blank string into null, so the elvis operator substitutes the default
            // for null and blank alike.
            val manufacturer = Build.MANUFACTURER?.takeIf { it.isNotBlank() }
                ?: DEFAULT_STRING

            val model = Build.MODEL?.takeIf { it.isNotBlank() }
                ?: DEFAULT_STRING

            // With manufacturer "acme", model "acme X1" gives "Acme X1" and model "Z5" gives "Acme
            // Z5". If only the model is missing, the result is "Acme Unknown". If only the
            // manufacturer is missing, it is "Unknown Z5". Only when both are missing is the
            // result plain "Unknown".
            when {
                manufacturer == DEFAULT_STRING && model == DEFAULT_STRING -> {
                    DEFAULT_STRING
                }
                model.startsWith(manufacturer, ignoreCase = true) -> {
                    safeCapitalize(model)
                }
                else -> {
                    "${safeCapitalize(manufacturer)} $model"
                }
            }
        } catch (e: Exception) {
            logError("Failed to get device name", e)
            DEFAULT_STRING
        }
    }

    /**
     * دریافت مدل دستگاه
     */
    fun getDeviceModel(): String {
        return try {
            Build.MODEL?.takeIf { it.isNotBlank() }
                ?: DEFAULT_STRING
        } catch (e: Exception) {
            logError("Failed to get device model", e)
            DEFAULT_STRING
        }
    }

    /**
     * دریافت درصد باتری
     */
    fun getBatteryPercentage(context: Context?): Int {
        // A null context yields 0, the same value as a real 0% reading.
        if (context == null) {
            logWarning("Context is null, cannot get battery percentage")
            return DEFAULT_INT
        }

        return try {
            // روش اول: استفاده از BatteryManager (API 21+)
            val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
            // A reading outside 0..100, or no BatteryManager at all, falls through to the sticky
            // broadcast path below. A reading of exactly 0 is accepted and returned.
            val level = batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

            if (level != null && level in 0..100) {
                return level
            }

            // روش جایگزین: استفاده از BroadcastReceiver (قدیمی)
            val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            val batteryStatus = try {
                // Passing a null receiver registers nothing and just returns the last sticky
                // ACTION_BATTERY_CHANGED intent, or null if there is none.
                context.registerReceiver(null, intentFilter)
            } catch (e: Exception) {
                logError("Failed to register battery receiver", e)
                null
            }

            if (batteryStatus != null) {
                val level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)

                if (level != -1 && scale != -1 && scale > 0) {
                    // Converting to float avoids integer division, which would give 0 for 45/100.
                    // Level 45 with scale 100 gives 45, and level 3 with scale 5 gives 60.
                    val batteryPct = (level / scale.toFloat() * 100).toInt()
                    // Clamps a level reported above its scale to 100.
                    return batteryPct.coerceIn(0, 100)
                }
            }

            // Reached when neither the property nor the broadcast gave a usable value.
            DEFAULT_INT

        } catch (e: SecurityException) {
            logError("Permission denied for battery info", e)
            DEFAULT_INT
        } catch (e: Exception) {
            logError("Failed to get battery percentage", e)
            DEFAULT_INT
        }
    }

    /**
     * دریافت نسخه اندروید
     */
    fun getAndroidVersion(): String {
        return try {
            Build.VERSION.RELEASE?.takeIf { it.isNotBlank() }
                ?: DEFAULT_STRING
        } catch (e: Exception) {
            logError("Failed to get Android version", e)
            DEFAULT_STRING
        }
    }

    /**
     * دریافت سازنده دستگاه
     */
    fun getManufacturer(): String {
        return try {
            val manufacturer = Build.MANUFACTURER?.takeIf { it.isNotBlank() }
                ?: DEFAULT_STRING

            safeCapitalize(manufacturer)
        } catch (e: Exception) {
            logError("Failed to get manufacturer", e)
            DEFAULT_STRING
        }
    }

    /**
     * دریافت برند دستگاه
     */
    fun getDeviceBrand(): String {
        return try {
            Build.BRAND?.takeIf { it.isNotBlank() }
                ?: DEFAULT_STRING
        } catch (e: Exception) {
            logError("Failed to get device brand", e)
            DEFAULT_STRING
        }
    }

    /**
     * دریافت نسخه SDK
     */
    fun getAndroidSDK(): Int {
        return try {
            Build.VERSION.SDK_INT
        } catch (e: Exception) {
            logError("Failed to get SDK version", e)
            DEFAULT_INT
        }
    }

    /**
     * تبدیل حرف اول به حرف بزرگ
     */
    private fun safeCapitalize(str: String): String {
        // Only the first character changes, and only if it is lowercase. "acme" becomes "Acme",
        // while "9x" and "Acme" come back unchanged. A blank input returns "Unknown". titlecase
        // returns a String, so a single character can expand, as "ß" becomes "Ss".
        return try {
            if (str.isBlank()) return DEFAULT_STRING

            // تبدیل حرف اول به بزرگ و بقیه رشته بدون تغییر
            val firstChar = str[0]
            val firstCharUpper = if (firstChar.isLowerCase()) {
                firstChar.titlecase() // استفاده از titlecase به جای uppercase
            } else {
                firstChar.toString()
            }

            firstCharUpper + str.substring(1)
        } catch (e: Exception) {
            logError("Failed to capitalize string", e)
            str // در صورت خطا، رشته اصلی را برگردان
        }
    }

    /**
     * دریافت تمام اطلاعات دستگاه به صورت یک Map
     */
    fun getAllDeviceInfo(context: Context?): Map<String, Any> {
        // Both maps carry the same seven keys. androidSDK and batteryPercentage hold Int values
        // and the rest hold Strings.
        return try {
            mapOf(
                "deviceName" to getDeviceName(),
                "deviceModel" to getDeviceModel(),
                "manufacturer" to getManufacturer(),
                "brand" to getDeviceBrand(),
                "androidVersion" to getAndroidVersion(),
                "androidSDK" to getAndroidSDK(),
                "batteryPercentage" to getBatteryPercentage(context)
            )
        } catch (e: Exception) {
            logError("Failed to get all device info", e)
            mapOf(
                "deviceName" to DEFAULT_STRING,
                "deviceModel" to DEFAULT_STRING,
                "manufacturer" to DEFAULT_STRING,
                "brand" to DEFAULT_STRING,
                "androidVersion" to DEFAULT_STRING,
                "androidSDK" to DEFAULT_INT,
                "batteryPercentage" to DEFAULT_INT
            )
        }
    }

    private fun logDebug(message: String) {
    }

    private fun logWarning(message: String) {
    }

    private fun logError(message: String, throwable: Throwable? = null) {
    }
}
