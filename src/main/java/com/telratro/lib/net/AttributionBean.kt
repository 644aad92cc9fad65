/*
 * Holds integer data type, data ID and event type codes, plus a money amount that may be null.
 */
package com.telratro.lib.net

data class AttributionBean(
    /**
     * 归属的数据类型
     */
    val dataType: Int,
    /**
     * 归属的数据ID
     */
    val dataId: Int,
    /**
     * 归属的事件类型
     */
    val eventType: Int,
    /**
     * 金额
     */
    val money: Double?
)
