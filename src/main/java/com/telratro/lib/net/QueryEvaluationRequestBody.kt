/*
 * Carries a single Int count, so data class equality and hashCode depend on it alone.
 */
package com.telratro.lib.net

data class QueryEvaluationRequestBody(val count: Int)
