/*
 * Immutable value holding one non-null name string, compared by value.
 */
package com.telratro.lib.net

data class UpdateNameRequestBody(
    val name: String
)
