/*
 * Event log payload: action and from are required, both extra parameters may be null.
 */
package com.telratro.lib.net

data class LogEventRequestBody(
    val action: String,
    val from: String,
    val param1: String?,
    val param2: String?
)
