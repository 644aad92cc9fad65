/*
 * Pairs a string key with a nullable value of any type, which readers must cast.
 */
package com.telratro.lib.net

data class ConfigBean(
    /**
     * 配置的键名
     */
    val key: String,

    /**
     * 配置的键值，不固定类型
     */
    val value: Any?
)
