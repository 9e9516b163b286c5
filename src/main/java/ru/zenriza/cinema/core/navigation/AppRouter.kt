/*
 * Defines the app's navigation verbs as one-line aliases: navigateTo, openScreen and showFragment
 * call putValue, replaceScreen calls updateValue, and exit, back and goBack all call reset.
 */
package ru.zenriza.cinema.core.navigation

import ru.telbelix.core.ViewController

class AppRouter : ViewController() {
    fun navigateTo(key: String, value: Any?) = putValue(key, value)
    fun openScreen(key: String, value: Any?) = putValue(key, value)
    fun showFragment(key: String, value: Any?) = putValue(key, value)
    fun replaceScreen(key: String, value: Any?) = updateValue(key, value)
    fun exit() = reset()
    fun back() = reset()
    fun goBack() = reset()
}
