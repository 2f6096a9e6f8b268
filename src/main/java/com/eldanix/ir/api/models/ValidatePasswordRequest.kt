/*
 * Body of the password check, carrying only the password.
 */
package com.eldanix.ir.api.models

data class ValidatePasswordRequest(
    val password: String
)
