/*
 * Holds a login result: the user id, a session string and an integer expiry value.
 */
package com.telratro.lib.net

data class SessionLoginResponseBody(val userId: Int, val session: String, val expired: Int) {
}
