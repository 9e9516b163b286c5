package ru.zenriza.cinema.shared.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Сведения о залах.
 */
@Keep
data class ScheduleHall(

    /**
     * Код зала.
     */
    val id: String,

    /**
     * Название зала.
     */
    val title: String,

    /**
     * Признак того, что зал VIP.
     */
    @SerializedName("is_vip")
    val isVip: Boolean,

    /**
     * Максимальное количество доступных к заказу мест.
     */
    @SerializedName("seats_limit")
    val seatsLimit: Int?
)
