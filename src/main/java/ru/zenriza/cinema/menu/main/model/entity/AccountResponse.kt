/*
 * Account reply parsed by Gson; @Keep stops shrinking tools from renaming its fields.
 */
package ru.zenriza.cinema.menu.main.model.entity

import androidx.annotation.Keep

@Keep
data class AccountResponse(val phone: String,
                           val cards: List<Card>,
                           val holder: CardHolder)
