/*
 * Immutable user record whose equality and copy cover all eight constructor fields.
 */
package com.telratro.lib.net

/**
 * Name, avatar, mobile, payExpiredTime and code are nullable; the rest are required.
 */
data class UserBean(
    val userId: Int,
    val name: String?,
    val avatar: String?,
    val mobile: String?,
    val isPaid: Int,
    val payExpiredTime: Long?,
    val code: String?,
    val createTime: Long
)
