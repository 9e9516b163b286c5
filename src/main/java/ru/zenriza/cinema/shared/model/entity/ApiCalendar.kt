package ru.zenriza.cinema.shared.model.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

@Keep
data class ApiCalendar(@SerializedName("available_dates") val available: List<String>) {

    /**
     * Each entry is parsed with DateTimeFormatter.ISO_LOCAL_DATE. One unparsable string throws and fails the
     * whole list.
     */
    fun toLocalDateList() = available.map { LocalDate.parse(it, DateTimeFormatter.ISO_LOCAL_DATE) }
}
