/*
 * Holds an authentication reply: a message and a numeric user_id.
 */
package com.eldanix.ir.api.models

data class AuthResponse(
    val message: String,
    val user_id: Int
)
