package ru.zenriza.cinema.shared.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Сеанс.
 *
 * @property id Код сеанса.
 * @property cinemaId Код кинотеатра.
 * @property hall Информация о зале.
 * @property startDateTime Дата и время начала сеанса.
 * @property price Диапазон цен.
 * @property isAllowedOnlineSale Признак продажи по ссылке.
 * @property formats Форматы сеанса.
 */
@Keep
data class ScheduleEntry(

    val id: String,

    @SerializedName("cinema_id")
    val cinemaId: Int,

    val hall: ScheduleHall?,

    @SerializedName("start_date_time")
    val startDateTime: String,

    val price: SchedulePriceRange,

    @SerializedName("is_allowed_online_sale")
    val isAllowedOnlineSale: Boolean,

    val formats: List<IdTitle>
) {

    /**
     * Разбирает строку даты и времени начала сеанса.
     */
    fun startDateTime2DateTime(): ZonedDateTime {
        // Parsing is redone on every call and the result is not cached, so callers that need the
        // value repeatedly should keep it.
        return ZonedDateTime.parse(startDateTime, START_DATE_TIME_FORMAT)
    }

    companion object {
        /**
         * DateTimeFormatter is immutable and can be shared across threads, so one instance serves
         * every entry.
         */
        private val START_DATE_TIME_FORMAT = DateTimeFormatter.ISO_OFFSET_DATE_TIME
    }
}
