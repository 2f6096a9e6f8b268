/*
 * Describes one sticker, tied to its pack by packId; imageUrl may be null.
 */
package com.eldanix.ir.models

data class Sticker(
    val id: String,
    val emoji: String,
    val packId: String,
    val imageUrl: String? = null
)
