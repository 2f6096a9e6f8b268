/*
 * Wraps a list of Lesson records in one response object.
 */
package com.eldanix.ir.api.models

data class LessonsResponse(
    val lessons: List<Lesson>
)
