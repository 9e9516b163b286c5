/*
 * Shared patterns for parsing and showing dates and times. ofPattern takes the default locale when
 * this object initializes, so month and weekday names keep that locale even if it changes later.
 */
package ru.zenriza.cinema.core

import org.threeten.bp.format.DateTimeFormatter

/**
 * Threeten formatters are immutable and thread-safe, so single shared instances are used.
 */
object DateTimeFormatters {

  /**
   * Four-digit year and zero-padded month and day, the same layout as ISO dates.
   */
  val yyyyMMdd: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

  val longDate: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMMM yyyy")

  val dayMonthTime: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMMM HH:mm")

  /**
   * dd and MM pad to two digits, unlike the single d in longDate.
   */
  val dotDate: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")

  val time: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

  /**
   * EE gives the short weekday text, and EEEE in weekdayLong the full one.
   */
  val weekdayShort: DateTimeFormatter = DateTimeFormatter.ofPattern("EE")

  val weekdayLong: DateTimeFormatter = DateTimeFormatter.ofPattern("EEEE")

  /**
   * LLLL gives the standalone month name, unlike MMMM, which uses the in-date form.
   */
  val standaloneMonth: DateTimeFormatter = DateTimeFormatter.ofPattern("LLLL")

  val dayMonth: DateTimeFormatter = DateTimeFormatter.ofPattern("dd MMMM")

  val MMM: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM")

  /**
   * No zone or offset; this carries a millisecond fraction.
   */
  val yyyyMMddTHHmmssSSS: DateTimeFormatter =
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")

  /**
   * Unlike the pattern above, parsing with this formatter requires an offset such as +03:00.
   */
  val isoOffsetDateTime: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
}
