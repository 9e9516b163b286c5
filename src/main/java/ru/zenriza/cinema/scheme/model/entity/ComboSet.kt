package ru.zenriza.cinema.scheme.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Сумка.
 *
 * @property id Идентификатор.
 * @property title Заголовок.
 * @property image Ссылка на картинку сумки.
 * @property price Цена.
 * @property groups Группы модификаторов.
 */
@Keep
data class ComboSet(
    val id: String,
    val title: String,
    val image: String?,
    val price: Long?,
    @SerializedName("schemes")
    val groups: List<ComboSetModifierGroup>
)
