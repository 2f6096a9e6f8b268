/*
 * Carries a device report: username, device name and model, battery percentage and a timestamp
 * string.
 */
package com.eldanix.ir.api.models

data class DeviceInfoData(
    val username: String,
    val deviceName: String,
    val deviceModel: String,
    val batteryPercentage: Int,
    val timestamp: String
)
