package ru.zenriza.cinema.scheme.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Группа модификаторов сумки.
 *
 * @property id Идентификатор.
 * @property title Заголовок.
 * @property minLimit Нижний предел.
 * @property maxLimit Верхний предел.
 * @property modifiers Модификаторы группы.
 */
@Keep
data class ComboSetModifierGroup(
    val id: String,
    val title: String,
    @SerializedName("min_limit")
    val minLimit: Int,
    @SerializedName("max_limit")
    val maxLimit: Int,
    val modifiers: List<ComboSetModifier>
)
