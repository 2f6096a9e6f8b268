/*
 * Holds one message; only the first four fields are required, while isRead defaults to 0 and
 * isDelivered to 1.
 */
package com.eldanix.ir.api.models

data class MessageData(
    val id: Int,
    val username: String,
    val message: String,
    val timestamp: String,
    val timestampMs: Long = 0,
    val messageType: String = "TEXT",
    val isRead: Int = 0,
    val isDelivered: Int = 1,
    val senderId: Int = 0,
    val receiverId: Int = 0,
    val reactions: Map<String, List<String>> = emptyMap()
)
