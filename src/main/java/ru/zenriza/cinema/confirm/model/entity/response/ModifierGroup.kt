/*
 * Groups modifiers under one identifier; combo sets carry a list of these groups.
 */
package ru.zenriza.cinema.confirm.model.entity.response

import androidx.annotation.Keep

@Keep
data class ModifierGroup(
    val id: String,
    val modifiers: List<Modifier>
)
