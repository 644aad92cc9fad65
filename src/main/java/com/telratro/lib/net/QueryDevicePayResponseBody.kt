/*
 * Holds the paid flag as an Int and an expiry time as a Long that may be null.
 */
package com.telratro.lib.net

data class QueryDevicePayResponseBody(val isPaid: Int, val payExpiredTime: Long?)
