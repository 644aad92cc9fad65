/*
 * One frequent-contact record, in which userId and avatar may be null, so a contact need not link
 * to a user or have an avatar.
 */
package com.telratro.lib.net

data class ContactBean(
    /**
     * 常用人Id
     */
    val id: Int,

    /**
     * 常用人类型
     */
    val type: Int,

    /**
     * 常用人对应的用户Id
     */
    val userId: Int?,

    /**
     * 常用人名称
     */
    val name: String,

    /**
     * 常用人头像
     */
    val avatar: String?,

    /**
     * 常用人手机号
     */
    val mobile: String,

    /**
     * 创建时间的时间戳
     */
    val createTime: Long
)
