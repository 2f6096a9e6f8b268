/*
 * Describes one chat message with optional media fields; only isRead and status are mutable.
 */
package com.eldanix.ir.models

data class Message(
    val id: String,
    val content: String,
    val timestamp: Long,
    val isFromCurrentUser: Boolean,
    val messageType: MessageType = MessageType.TEXT,
    val mediaUrl: String? = null,
    val mediaId: Int? = null,
    val mediaData: String? = null,
    var isRead: Boolean = false,
    var status: MessageStatus = MessageStatus.SENDING
) {
    /**
     * Always equals isFromCurrentUser; it reads that field rather than storing a copy.
     */
    val isSender: Boolean get() = isFromCurrentUser

    enum class MessageType {
        TEXT, STICKER, IMAGE, VIDEO
    }

    enum class MessageStatus {
        SENDING, SENT, DELIVERED, READ
    }
}
