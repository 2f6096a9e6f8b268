/*
 * Pairs English and Persian text under a category; only isBookmarked is mutable, starting false.
 */
package com.eldanix.ir.models

data class VocabularyWord(
    val english: String,
    val persian: String,
    val category: String,
    var isBookmarked: Boolean = false
)
