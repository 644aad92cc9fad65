/*
 * Immutable snapshot of a device's identifiers, hardware, OS version and package name.
 */
package com.telratro.lib.net

/**
 * Only uuid, model, manufacturer, product, the OS fields and packageName are required; every other
 * identifier may be null.
 */
data class DeviceBean(
    val uuid: String,
    val imei: String?,
    val androidId: String?,
    val idfa: String?,
    val oaid: String?,
    val mac: String?,
    val model: String,
    val manufacturer: String,
    val product: String,
    val osType: Int,
    val osVersionCode: Int,
    val osVersionName: String,
    val packageName: String,
    val pushToken: String?
)
