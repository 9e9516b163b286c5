package ru.zenriza.cinema.scheme.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Зал.
 *
 * @property id Идентификатор.
 * @property title Заголовок.
 * @property isVip Является ли зал VIP.
 */
@Keep
data class Hall(
    val id: String,
    val title: String,
    @SerializedName("is_vip")
    val isVip: Boolean
)
