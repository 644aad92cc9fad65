/*
 * Request payload that carries one required WeChat authorization code string.
 */
package com.telratro.lib.net

data class BindWechatRequestBody(
    /**
     * 微信登录的授权码
     */
    val code: String
)
