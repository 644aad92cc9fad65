/*
 * Immutable rating entry holding an id, name, title, description, float rating, rating time string
 * and an optional avatar.
 */
package com.telratro.lib.net

data class Evaluation(
        val id: Int,
        val name: String,
        val title: String,
        val description: String,
        val rating: Float,
        val ratingTime: String,
        val avatar: String?
)
