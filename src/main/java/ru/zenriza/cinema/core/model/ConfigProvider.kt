/*
 * Contract that hands out a ScreenEventTracker instance on request.
 */
package ru.zenriza.cinema.core.model

interface ConfigProvider {

  fun getConfig(): ScreenEventTracker
}
