/*
 * Holds an order id, pay option id, transaction id and receipt together.
 */
package com.telratro.lib.net

data class VerifyApplePayRequestBody(
  val orderId: Int,
  val payOptionId: Int,
  val transactionId: String,
  val receipt: String
)
