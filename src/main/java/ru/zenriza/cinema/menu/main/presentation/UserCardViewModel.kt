/*
 * Holds the display data for a user's cinema card: its group, cashback and bonus strings, and
 * prompts. Equality, hashing and text form are written by hand and all cover the private card id
 * along with the public fields.
 */
package ru.zenriza.cinema.menu.main.presentation

import ru.zenriza.cinema.menu.card.CardCinemaGroup
import ru.zenriza.cinema.menu.card.PromptInfo

class UserCardViewModel(
    private val cardId: String,
    val group : CardCinemaGroup,
    val cashbackValue : String,
    val bonusAmount: String,
    val prompts: List<PromptInfo>
) {
    /**
     * Two instances are equal only if all five fields match, including the card id, which outside
     * code cannot read.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserCardViewModel) return false

        if (cardId != other.cardId) return false
        if (group != other.group) return false
        if (cashbackValue != other.cashbackValue) return false
        if (bonusAmount != other.bonusAmount) return false
        if (prompts != other.prompts) return false

        return true
    }

    /**
     * Combines the field hashes in declaration order, multiplying the running result by 31 before
     * each one is added, so the same values in a different order give a different hash.
     */
    override fun hashCode(): Int {
        var result = cardId.hashCode()
        result = 31 * result + group.hashCode()
        result = 31 * result + cashbackValue.hashCode()
        result = 31 * result + bonusAmount.hashCode()
        result = 31 * result + prompts.hashCode()
        return result
    }

    /**
     * The text form includes the private card id, so log output can tell apart cards that show the
     * same values.
     */
    override fun toString(): String =
        "UserCardViewModel(cardId=$cardId, group=$group, cashbackValue=$cashbackValue, " +
            "bonusAmount=$bonusAmount, prompts=$prompts)"

}
