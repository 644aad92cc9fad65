package com.telratro.lib.net

/**
 * 定位结果对象
 *
 */
data class LocationBean(
    val lat: Double,
    val lon: Double,
    val address: String?,
    val createTime: Long?
)
