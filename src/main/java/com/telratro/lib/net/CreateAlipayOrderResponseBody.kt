/*
 * Response payload that returns the Alipay order info string and the new integer orderId.
 */
package com.telratro.lib.net

data class CreateAlipayOrderResponseBody(
    /**
     * 订单信息
     */
    val orderInfo: String,

    /**
     * 订单Id
     */
    val orderId: Int
)
