/*
 * Holds one article's text with its level, reading time and word count.
 */
package com.eldanix.ir.api.models

data class Article(
    val id: Int,
    val title: String,
    val level: String,
    val readingTime: String,
    val content: String,
    val wordCount: Int
)
