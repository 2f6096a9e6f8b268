/*
 * A user's numeric id paired with their username.
 */
package com.eldanix.ir.api.models

data class UserData(
    val id: Int,
    val username: String
)
