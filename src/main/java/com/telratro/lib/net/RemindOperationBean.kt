/*
 * Pairs an integer operation code with the id and type of its reminder.
 */
package com.telratro.lib.net

data class RemindOperationBean(
        val operation: Int,
        val remindId: Int,
        val remindType: Int
)
