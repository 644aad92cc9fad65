/*
 * Wraps one non-nullable PayConfigBean as its only property and equality key.
 */
package com.telratro.lib.net

data class QueryPayConfigResponseBody(val payConfig: PayConfigBean)
