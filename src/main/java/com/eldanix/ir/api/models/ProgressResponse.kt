package com.eldanix.ir.api.models

/**
 * Every field has a default, so a reply that leaves one out still gets it (the long press lasts
 * 4000 ms unless the server says otherwise).
 */
data class ProgressResponse(
    val progress: Int = 0,
    val maxProgress: Int = 100,
    val longPressDuration: Long = 4000L,
    val isTutorialEnabled: Boolean = false,
    val appUpdate: AppUpdateData? = null
)
