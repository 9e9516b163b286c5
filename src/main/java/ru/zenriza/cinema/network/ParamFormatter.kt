/*
 * Joins a key and a value as "key=value", with no escaping.
 */
package ru.zenriza.cinema.network

object ParamFormatter {
  fun format(key: String, value: String) = "$key=$value"
}
