/*
 * Ties a record to a reminder and a user; only the ids, type and creation time are non-null.
 */
package com.telratro.lib.net

data class RemindRecordBean(val id: Int,
    val remindId: Int,
    val type: Int,
    val userId: Int,
    val description: String?,
    val reason: String?,
    val location: LocationBean?,
    val confirmLocation: LocationBean?,
    val confirmTime: Long?,
    val remindTime: Long?,
    val createTime: Long)
