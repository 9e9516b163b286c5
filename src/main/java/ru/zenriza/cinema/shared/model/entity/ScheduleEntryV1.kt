package ru.zenriza.cinema.shared.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Сеанс v1
 *
 * @property id Код сеанса.
 * @property hallTitle Зал в котором будет проходит сеанс.
 * @property startDateTime Дата и время начала сеанса.
 * @property vip Является VIP сеансом.
 * @property formats Форматы сеанса.
 */
@Keep
data class ScheduleEntryV1(

    val id: String,

    @SerializedName("start_date_time")
    val startDateTime: String?,

    val formats: String?,

    @SerializedName("is_vip")
    val vip: Boolean?,

    @SerializedName("hall_title")
    val hallTitle: String?,

    @SerializedName("start_time")
    val startTime: String?,

    @SerializedName("min_price")
    val minPrice: Long?,

    @SerializedName("max_price")
    val maxPrice: Long?,

    val format: String?

) {

    /**
     * Разбирает строку даты и времени начала сеанса.
     */
    fun startDateTime2DateTime(): ZonedDateTime {
        // Uses the same formatter as ScheduleEntry, so start_date_time is read in one layout for
        // both schedule versions. The value is parsed anew on each call.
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
