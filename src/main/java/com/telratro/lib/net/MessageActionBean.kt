package com.telratro.lib.net

/**
 * 消息动作对象
 *
 */
data class MessageActionBean(
    val name: String,
    val action: String,
    val params: String?
)
