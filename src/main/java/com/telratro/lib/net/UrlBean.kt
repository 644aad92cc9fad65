/*
 * Immutable record grouping version, locale, gmt, device, user, channel, os and client IP fields.
 */
package com.telratro.lib.net

/**
 * Only stamp and sign may be null; every other field must be set.
 */
data class UrlBean(
    val version: Int,
    val country: String,
    val language: String,
    val gmt: String,
    val deviceId: Int,
    val userId: Int,
    val channel: String,
    val versionName: String,
    val os: Int,
    val stamp: Long?,
    val sign: String?,
    val clientIp: String
)
