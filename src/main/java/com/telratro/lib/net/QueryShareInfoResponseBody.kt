/*
 * Holds the title, content and shareUrl strings, and none of them is declared nullable.
 */
package com.telratro.lib.net

data class QueryShareInfoResponseBody(val title: String, val content: String, val shareUrl: String)
