/*
 * Carries a single Int orderId, so equality and hashCode depend on it alone.
 */
package com.telratro.lib.net

data class QueryOrderStateRequestBody(val orderId: Int)
