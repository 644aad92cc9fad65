/*
 * Single-field body carrying the mobile string for a verification-code request.
 */
package com.telratro.lib.net

data class RequestLoginVerifyCodeRequestBody(val mobile: String)
