/*
 * A slimmer reminder value whose position and reasons, unlike RemindBean's, are declared non-null.
 */
package com.telratro.lib.net

data class RemindBriefBean(val id: Int,
    val ownerUserId: Int,
    val remindUserId: Int,
    val lat: Double,
    val lon: Double,
    val reasons: List<String>)
