/*
 * Wraps one non-nullable OrderStateBean as its only property and equality key.
 */
package com.telratro.lib.net

data class QueryOrderStateResponseBody(val orderState: OrderStateBean)
