package ru.zenriza.cinema.shared.model.entity

import androidx.annotation.Keep

/**
 * Диапазон цен.
 *
 */
@Keep
data class SchedulePriceRange(

    /**
     * Минимальная цена.
     */
    val min: Int?,

    /**
     * Максимальная цена.
     */
    val max: Int?
)
