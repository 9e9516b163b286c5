package ru.zenriza.cinema.shared.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Календарь с расписанием.
 */
@Keep
data class ScheduleCalendar(

    /**
     * Дни киносеансов.
     */
    @SerializedName("seance_dates")
    val seanceDates: List<String>
)
