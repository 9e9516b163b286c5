/*
 * Wraps the CinemaSettings so that it can be passed around as one value.
 */
package ru.zenriza.cinema.core.di

import ru.zenriza.cinema.core.model.CinemaSettings

class DynamicAppInfoHolder(
  val dynamicAppInfo: CinemaSettings
)
