/*
 * Holds a user id, session string, access token and integer expiry together.
 */
package com.telratro.lib.net

data class WeChatLoginResponseBody(
  val userId: Int,
  val session: String,
  val accessToken: String,
  val expired: Int
)
