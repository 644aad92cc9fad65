/*
 * Immutable wrapper around exactly one non-null MessageBean.
 */
package com.telratro.lib.net

data class HandleMessageResponseBody(
        val message: MessageBean
)
