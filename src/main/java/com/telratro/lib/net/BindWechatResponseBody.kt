/*
 * Response payload that returns one non-null accessToken string as the login credential.
 */
package com.telratro.lib.net

data class BindWechatResponseBody(
    /**
     * 用户登录凭证
     */
    val accessToken: String
)
