/*
 * Request payload carrying one required mobile string for an invite.
 */
package com.telratro.lib.net

data class InviteUserRequestBody(
    val mobile: String
)
