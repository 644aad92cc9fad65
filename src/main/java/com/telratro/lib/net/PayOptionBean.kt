package com.telratro.lib.net

/**
 * One pay option; isDefault and the period (in days) are Ints, as the server sends them.
 */
data class PayOptionBean(
    val id: Int,
    val name: String,
    val price: Double,
    val originPrice: Double,
    val tags: List<String>?,
    val isDefault: Int,
    val period: Int
)
