/*
 * Immutable request that names a message id, an action string and an int state, with optional
 * remind id and state text.
 */
package com.telratro.lib.net

data class HandleMessageRequestBody(
        val messageId: Int,
        val action: String,
        val remindId: Int?,
        val state: Int,
        val stateText: String?
)
