/*
 * Immutable init request whose device details and activeId are both nullable, so either one may be
 * absent.
 */
package com.telratro.lib.net

data class InitRequestBody(
        val device: DeviceBean?,
        val activeId: Int?
)
