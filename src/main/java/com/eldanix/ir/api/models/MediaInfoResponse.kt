/*
 * Describes one stored media file; its snake_case property names differ from MediaUploadResponse's
 * camelCase ones.
 */
package com.eldanix.ir.api.models

data class MediaInfoResponse(
    val id: Int,
    val filename: String,
    val original_name: String,
    val file_path: String,
    val file_size: Long,
    val mime_type: String,
    val media_type: String,
    val uploaded_by: String,
    val created_at: String
)
