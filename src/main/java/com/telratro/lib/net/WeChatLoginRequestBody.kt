/*
 * Pairs a nullable code with a nullable access token as plain value data.
 */
package com.telratro.lib.net

data class WeChatLoginRequestBody(
  val code: String?,
  val accessToken: String?
)
