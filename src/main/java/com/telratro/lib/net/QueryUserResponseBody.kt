/*
 * Wraps one non-nullable UserBean as its only property and equality key.
 */
package com.telratro.lib.net

data class QueryUserResponseBody(val user: UserBean)
