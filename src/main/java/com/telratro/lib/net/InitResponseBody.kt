/*
 * Holds an init response in which every field, including the config list, may be null.
 */
package com.telratro.lib.net

data class InitResponseBody(
    val device: Int?,
    val deviceCode: String?,
    val upgrade: UpgradeBean?,
    val config: List<ConfigBean>?
)
