package com.telratro.lib.net

/**
 * state is 1 once the order is paid, 0 while it waits; payOption is the option the order bought.
 */
data class OrderStateBean(val orderId: Int, val state: Int, val payOption: PayOptionBean?)
