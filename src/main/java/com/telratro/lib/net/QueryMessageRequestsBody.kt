/*
 * Carries one Long time value as the only property of this body.
 */
package com.telratro.lib.net

data class QueryMessageRequestsBody(val time: Long)
