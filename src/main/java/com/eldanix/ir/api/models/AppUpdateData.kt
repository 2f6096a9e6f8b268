/*
 * Holds update-check data: version strings, two separate update flags, download URL and changelog
 * lines.
 */
package com.eldanix.ir.api.models

data class AppUpdateData(
    val currentVersion: String,
    val latestVersion: String,
    val needsUpdate: Boolean,
    val isRequired: Boolean,
    val downloadUrl: String,
    val changelog: List<String>,
    val releaseDate: String
)
