/*
 * Body of the progress request: the username, device details and app version.
 */
package com.eldanix.ir.api.models

data class ProgressRequest(
    val username: String,
    val deviceName: String,
    val deviceModel: String,
    val batteryPercentage: Int,
    val appVersion: String
)
