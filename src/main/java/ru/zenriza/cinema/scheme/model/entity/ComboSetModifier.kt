package ru.zenriza.cinema.scheme.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Модификатор сумки.
 *
 * @property id Идентификатор.
 * @property title Заголовок.
 * @property image Ссылка на картинку.
 * @property price Цена.
 * @property maxPerItem Максимальное количество на одну позицию.
 */
@Keep
data class ComboSetModifier(
    val id: String,
    val title: String,
    val image: String?,
    @SerializedName("max_per_item")
    val maxPerItem: Int?,
    val price: Long?
)
