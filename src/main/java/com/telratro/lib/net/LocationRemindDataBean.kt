package com.telratro.lib.net

/**
 * 定位提醒详情对象
 *
 */
data class LocationRemindDataBean(
    val id: Int,
    val reason: String,
    val lat: Double,
    val lon: Double,
    val address: String
)
