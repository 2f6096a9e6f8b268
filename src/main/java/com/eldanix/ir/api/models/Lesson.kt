/*
 * Holds one lesson's details; completed defaults to false when not supplied.
 */
package com.eldanix.ir.api.models

data class Lesson(
    val id: Int,
    val title: String,
    val description: String,
    val level: String,
    val duration: String,
    val content: String,
    val completed: Boolean = false
)
