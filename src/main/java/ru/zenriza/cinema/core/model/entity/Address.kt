/*
 * Immutable name and value pair, kept intact by @Keep during code shrinking.
 */
package ru.zenriza.cinema.core.model.entity

import androidx.annotation.Keep

@Keep
data class Address(val name: String, val value: String)
