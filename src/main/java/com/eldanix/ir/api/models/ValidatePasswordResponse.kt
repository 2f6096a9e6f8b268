/*
 * Reply to the password check; without fields it reads as success false.
 */
package com.eldanix.ir.api.models

data class ValidatePasswordResponse(
    val success: Boolean = false,
    val userId: Int = 0,
    val username: String = ""
)
