/*
 * Request payload that wraps exactly one non-null ActiveDeviceBean under device.
 */
package com.telratro.lib.net

data class ActiveRequestBody(
    /**
     * 设备信息
     */
    val device: ActiveDeviceBean
)
