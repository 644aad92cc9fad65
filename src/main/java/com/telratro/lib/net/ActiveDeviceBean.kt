/*
 * Holds one device's identifiers and system details, and is nested as the device field of
 * ActiveRequestBody.
 */
package com.telratro.lib.net

/**
 * Only the identifier fields and ua are nullable, so missing identifiers are sent as null while
 * every system field must be given.
 */
data class ActiveDeviceBean(
    /**
     * IMEI码
     */
    val imei: String?,

    /**
     * AndroidId
     */
    val androidId: String?,

    /**
     * IDFA
     */
    val idfa: String?,

    /**
     * OAID
     */
    val oaid: String?,

    /**
     * mac地址
     */
    val mac: String?,

    /**
     * 系统的型号
     */
    val model: String,

    /**
     * 系统的制造商
     */
    val manufacturer: String,

    /**
     * 手机产品代号
     */
    val product: String,

    /**
     * 系统类型
     */
    val osType: Int,

    /**
     * 系统的版本号
     */
    val osVersionCode: Int,

    /**
     * 系统的版本名称
     */
    val osVersionName: String,

    /**
     * 包名
     */
    val packageName: String,

    /**
     * User-Agent
     */
    val ua: String?
)
