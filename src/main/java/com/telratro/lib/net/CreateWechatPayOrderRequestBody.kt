/*
 * Immutable value that carries only the pay option id for a WeChat Pay order.
 */
package com.telratro.lib.net

data class CreateWechatPayOrderRequestBody(
        val payOptionId: Int
)
