/*
 * Immutable value that carries only the pay option id for an Apple Pay order.
 */
package com.telratro.lib.net

data class CreateApplePayOrderRequestBody(
        val payOptionId: Int
)
