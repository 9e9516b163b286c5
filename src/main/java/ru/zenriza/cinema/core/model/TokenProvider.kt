/*
 * Contract returning the current token, or null when none is available.
 */
package ru.zenriza.cinema.core.model

interface TokenProvider {

  fun getToken(): String?
}
