package ru.zenriza.cinema.shared.model.entity

import androidx.annotation.Keep

/**
 * Продажа.
 */
@Keep
data class Sale(

    /**
     * Код.
     */
    val id: String,

    /**
     * Токен.
     */
    val token: String
)
