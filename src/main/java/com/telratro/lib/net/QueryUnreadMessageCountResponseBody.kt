/*
 * Holds one count as a Long, giving it a wider range than an Int.
 */
package com.telratro.lib.net

data class QueryUnreadMessageCountResponseBody(val count: Long)
