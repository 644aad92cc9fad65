/*
 * Compact user record where avatar, online, gdServiceId, gdTerminalId and lastPosition may be
 * null.
 */
package com.telratro.lib.net

data class UserBriefBean(
	val userId: Int,
	val name: String,
	val avatar: String?,
	val mobile: String,
	val online: Boolean?,
	val gdServiceId: Long?,
	val gdTerminalId: Long?,
	val lastPosition: LocationBean?
)
