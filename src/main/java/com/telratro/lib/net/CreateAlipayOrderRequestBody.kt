/*
 * Request payload that names the recharge package by its integer payOptionId.
 */
package com.telratro.lib.net

data class CreateAlipayOrderRequestBody(
    /**
     * 充值套餐Id
     */
    val payOptionId: Int
)
