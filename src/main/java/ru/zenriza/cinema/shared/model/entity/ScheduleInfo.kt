package ru.zenriza.cinema.shared.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Данные о расписании.
 */
@Keep
data class ScheduleInfo(

    /**
     * Данные релиза.
     *  Описывают привязку к фильму.
     */
    val release: Release?,

    /**
     * Календарь сеансов.
     */
    val calendar: ScheduleCalendar,

    /**
     * Информация по кинотеатрам.
     */
    val cinemas: List<Cinema>,

    /**
     * Настройки отображения сеансов.
     */
    @SerializedName("seance_display_settings")
    val seanceDisplaySettings: SeanceDisplaySettings
)
