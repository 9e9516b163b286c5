/*
 * Personal details of a card holder, each field nullable.
 */
package ru.zenriza.cinema.menu.main.model.entity

import androidx.annotation.Keep

@Keep
data class CardHolder(val name: String?,
                      val birthday: String?,
                      val email: String?)
