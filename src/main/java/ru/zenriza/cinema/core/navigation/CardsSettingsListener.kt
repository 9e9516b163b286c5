/*
 * A callback pair with no arguments, named for card changes and setting changes.
 */
package ru.zenriza.cinema.core.navigation

interface CardsSettingsListener {

    fun onCardsChange()

    fun onSettingChange()
}
