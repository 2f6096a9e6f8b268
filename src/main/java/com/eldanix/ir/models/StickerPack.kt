/*
 * Groups stickers under one named pack; the list is read-only through this type.
 */
package com.eldanix.ir.models

data class StickerPack(
    val id: String,
    val name: String,
    val stickers: List<Sticker>
)
