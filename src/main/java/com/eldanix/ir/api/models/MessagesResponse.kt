package com.eldanix.ir.api.models

data class MessagesResponse(
    val messages: List<MessageData> = emptyList(),
    val pagination: Pagination? = null
)

/**
 * total counts the whole conversation; hasMore says older messages lie beyond this page.
 */
data class Pagination(
    val total: Int = 0,
    val hasMore: Boolean = false
)
