/*
 * Immutable Apple Pay order result holding a product id, a transaction id and a numeric order id.
 */
package com.telratro.lib.net

data class CreateApplePayOrderResponseBody(
        val productId: String,
        val transactionId: String,
        val orderId: Int
)
