package ru.zenriza.cinema.scheme.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Скидка на сеансе.
 *
 * @property title Заголовок.
 * @property minValue Минимальный размер коррекции.
 * @property correction Скидка.
 */
@Keep
data class Discount(
    val title: String,
    @SerializedName("min_value")
    val minValue: Int?,
    val correction: Correction
)
