/*
 * Wraps one list of MessageBean entries, and that list property is declared non-nullable.
 */
package com.telratro.lib.net

data class QueryMessagesResponseBody(val messages: List<MessageBean>)
