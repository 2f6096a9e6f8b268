package com.eldanix.ir.api.models

/**
 * type is TEXT, STICKER, IMAGE or VIDEO; mediaId ties an IMAGE or VIDEO message to its upload.
 */
data class SendMessageRequest(
    val sender: String,
    val receiver: String,
    val message: String,
    val type: String,
    val mediaId: Int? = null
)
