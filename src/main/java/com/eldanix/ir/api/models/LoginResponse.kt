/*
 * Carries a login result: a message, a token, and UserData.
 */
package com.eldanix.ir.api.models

data class LoginResponse(
    val message: String,
    val token: String,
    val user: UserData
)
