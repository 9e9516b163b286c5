/*
 * Immutable value holding a bonus card number, two bonus counts and a partial-application flag.
 */
package ru.zenriza.cinema.order

data class BonusCard(
    val number: String,
    val bonusCount: Long,
    val useBonusCount: Long,
    val isPartialApplicationEnable: Boolean
)
