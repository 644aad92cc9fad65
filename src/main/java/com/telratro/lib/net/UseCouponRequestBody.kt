/*
 * Immutable value wrapping one non-null coupon code string, compared by value.
 */
package com.telratro.lib.net

data class UseCouponRequestBody(
    val code: String
)
