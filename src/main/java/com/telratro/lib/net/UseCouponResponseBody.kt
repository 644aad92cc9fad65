/*
 * Holds a nullable PayOptionBean, so readers must handle its absence.
 */
package com.telratro.lib.net

data class UseCouponResponseBody(
    val payOption: PayOptionBean?
)
