/*
 * Quick-login payload where token is required but opToken and operator may be null.
 */
package com.telratro.lib.net

data class MobileQuickLoginRequestBody(
    val token: String,
    val opToken: String?,
    val operator: String?
)
