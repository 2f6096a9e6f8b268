/*
 * Reports an upload's outcome: success flag, new media id, URL and file metadata.
 */
package com.eldanix.ir.api.models

data class MediaUploadResponse(
    val success: Boolean,
    val mediaId: Int,
    val filename: String,
    val mediaUrl: String,
    val mediaType: String,
    val fileSize: Long,
    val mimeType: String
)
