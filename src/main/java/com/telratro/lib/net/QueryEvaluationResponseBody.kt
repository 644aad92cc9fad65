/*
 * Wraps one list of Evaluation items, and that list property is declared non-nullable.
 */
package com.telratro.lib.net

data class QueryEvaluationResponseBody(val evaluations: List<Evaluation>)
