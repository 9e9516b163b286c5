package ru.zenriza.cinema.scheme.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Содержимое бара на сеансе.
 *
 * @property items Товары.
 * @property comboSets Список сумок.
 */
@Keep
data class Bar(
    val items: List<StoreItem>,
    @SerializedName("tech_cards")
    val comboSets: List<ComboSet>?
)
