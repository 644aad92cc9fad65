/*
 * Single-field request body whose only value is an integer login type.
 */
package com.telratro.lib.net

data class SessionLoginRequestBody(val type: Int)
