/*
 * Immutable WeChat Pay order result that pairs an order info string with a numeric order id.
 */
package com.telratro.lib.net

data class CreateWechatPayOrderResponseBody(
        val orderInfo: String,
        val orderId: Int
)
