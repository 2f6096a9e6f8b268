/*
 * Wraps a list of Article values under one articles field.
 */
package com.eldanix.ir.api.models

data class ArticlesResponse(
    val articles: List<Article>
)
