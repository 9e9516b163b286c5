package ru.zenriza.cinema.core.util

import android.net.Uri
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import rx.Observable
import java.util.regex.Pattern

/**
 * Splits on single spaces only, so "a  b" yields "a " with an empty second word; null stays null.
 */
val String?.firstTwoWords: String?
  get() = this?.split(' ')?.take(2)?.joinToString(" ")

/**
 * Интерпретировать строку как дату [LocalDate] по паттерну [DateTimeFormatter]
 */
fun String.parseDate(pattern: DateTimeFormatter): LocalDate {
    // Throws DateTimeParseException when the text does not match the pattern.
    return LocalDate.parse(this, pattern)
}

/**
 * Интерпретировать строку как дату со временем [LocalDateTime] по паттерну [DateTimeFormatter]
 */
fun String.parseDateTime(pattern: DateTimeFormatter): LocalDateTime {
    return LocalDateTime.parse(this, pattern)
}

/**
 * Нормализовать URI в строке
 */
fun String.normalizeUri(): String = Uri.parse(this).toString()

/**
 * Если строка равна null или пустая (состоит из пробелов), заменить на `null`
 */
fun String?.emptyToNull(): String? = if (this == null || isBlank()) null else this

/**
 *  Проверить строку на соответствие регулярному выражению
 */
infix fun CharSequence.matches(pattern: Pattern): Boolean = pattern.matcher(this).matches()

/**
 *  Создать список из одинаковых значений
 *  @param count количество элементов
 */
infix fun <T> T.repeat(count: Int): List<T> = if (count > 0) List(count, { this }) else emptyList()

/**
 * Возвращает истину, когда коллекция равна null или пуста
 */
fun <T> Collection<T>?.isNullOrEmpty() = this == null || isEmpty()

/**
 * Конвертирует коллекцию в null когда она пустая
 */
fun <T, C : Collection<T>> C?.withNullIfEmpty(): C? = if (isNullOrEmpty()) null else this

/**
 * Возвращает `true`, когда это дата текущего делового дня (деловой день начинается в 7 часов)
 */
val LocalDate.isBusinessToday: Boolean
  get() {
    val today: LocalDateTime = LocalDateTime.now()
    val date = today.toLocalDate()
    val time = today.toLocalTime()

    val sevenOClock = LocalTime.of(7, 0)
    // Before 07:00 the business day is still yesterday; at exactly 07:00 neither branch matches,
    // so this is false.
    return (this == date && time.isAfter(sevenOClock)) || (this == date.minusDays(1) && time.isBefore(sevenOClock))
  }

/**
 * Возвращает `true`, когда это дата следующего делового дня
 */
val LocalDate.isBusinessTomorrow: Boolean
  get() {
    // Shifts the check by a day: the date is business tomorrow when the day before it is business
    // today.
    val yesterday = minusDays(1)
    return yesterday.isBusinessToday
  }

/**
 * Отформатировать десятичную дробь с точностью до одного знака после запятой
 */
fun Double.formatOneDecimal(): String =
  "%.1f".format(this)

/**
 * Копия коллекции в список, чтобы обходить её, пока оригинал меняется; null остаётся null
 */
fun <T> safeCopy(collection: Collection<T>?): List<T>? = collection?.toList()

/**
 * Скомбинировать последние значения двух Observable-объектов в пары значений
 */
fun <T1, T2> Observable<T1>.combineLatestPairs(that: Observable<T2>): Observable<Pair<T1, T2>> {
  // Emits nothing until both sources have emitted at least once, then pairs the latest values.
  return Observable.combineLatest(this, that, ::Pair)
}

/**
 * Те же функции для вызова через объект: `CoreUtils.normalizeUri(uri)`
 */
object CoreUtils {
  fun parseDateTime(dateTime: String, pattern: DateTimeFormatter): LocalDateTime = dateTime.parseDateTime(pattern)

  fun normalizeUri(uri: String): String = uri.normalizeUri()

  fun <T> repeat(value: T, count: Int): List<T> = value repeat count
}
