/*
 * Request payload with a required token and a nullable operator token and operator type.
 */
package com.telratro.lib.net

data class BindMobileQuickRequestBody(
    /**
     * AccessToken
     */
    val token: String,

    /**
     * 运营商token
     */
    val opToken: String?,

    /**
     * 运营商类型
     */
    val operator: String?
)
