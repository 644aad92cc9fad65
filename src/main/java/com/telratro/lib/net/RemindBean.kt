/*
 * Holds one reminder as an immutable value: owner and target user, modes, an optional time, an
 * optional location with radius, reasons and creation time.
 */
package com.telratro.lib.net

data class RemindBean(val id: Int?,
    val type: Int,
    val ownerUserId: Int,
    val remindUserId: Int,
    val remindUserName: String?,
    val remindUserAvatar: String?,
    val description: String?,
    val remindModes: List<String>,
    val time: Long?,

    val lat: Double?,
    val lon: Double?,
    val address: String?,
    val radius: Int?,

    val reasons: List<String>?,

    val holidayEnabled: Int?,
    val createTime: Long)
