/*
 * One modifier inside a group, with its identifier, title and selected count.
 */
package ru.zenriza.cinema.confirm.model.entity.response

import androidx.annotation.Keep

@Keep
data class Modifier(
    val id: String,
    val title: String,
    val count: Int
)
