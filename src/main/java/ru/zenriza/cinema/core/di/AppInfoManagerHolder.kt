package ru.zenriza.cinema.core.di

/**
 * Wraps an AppInfoHolder so that it can be passed around as one value.
 */
class AppInfoManagerHolder(
  val appInfoManager: ru.zenriza.cinema.core.model.AppInfoHolder
)
