/*
 * Immutable upgrade record: version number and name, channel, canary and must flags, url,
 * description.
 */
package com.telratro.lib.net

data class UpgradeConfig (
    val version: Int,
    val versionName: String,
    val must: Boolean,
    val channel: String,
    val canary: Boolean,
    val url: String,
    val description: String
)
