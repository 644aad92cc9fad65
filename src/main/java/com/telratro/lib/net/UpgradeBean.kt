/*
 * Immutable upgrade record: integer version, description, must flag and url, all non-null.
 */
package com.telratro.lib.net

data class UpgradeBean(
    val version: Int,
    val description: String,
    val must: Boolean,
    val url: String
)
