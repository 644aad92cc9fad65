package com.telratro.lib.net

/**
 * The pay options offered to the user, in display order.
 */
data class PayConfigBean(val payOptions: List<PayOptionBean>)
