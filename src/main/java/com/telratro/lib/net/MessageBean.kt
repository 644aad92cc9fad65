package com.telratro.lib.net

/**
 * 消息对象
 *
 */
data class MessageBean(
    val id: Int?,
    val type: Int,
    val fromUserId: Int?,
    val fromUserName: String?,
    val fromUserAvatar: String?,
    val message: String,
    val remindId: Int?,
    val state: Int,
    val stateText: String?,
    val actions: List<MessageActionBean>?,
    val remindModes: List<String>?,
    val readState: Int,
    val doneTime: Long?,
    val createTime: Long
)
