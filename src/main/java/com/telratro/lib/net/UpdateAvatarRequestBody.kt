/*
 * Single-field request body carrying the new avatar as a string.
 */
package com.telratro.lib.net

data class UpdateAvatarRequestBody(val avatar: String)
