/*
 * Response payload that carries a single non-null Int activeId for the activated device.
 */
package com.telratro.lib.net

data class ActiveResponseBody(
    /**
     * 激活设备信息的Id
     */
    val activeId: Int
)
