/*
 * Application class that exposes a ScreenComponent through settings and sets up the ThreeTen
 * date-time backport in onCreate. screenComponent must be assigned before anything reads settings.
 */
package ru.zenriza.cinema.core

import android.app.Application
import ru.zenriza.cinema.core.di.ScreenComponent
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.navigation.Marker

open class CinemaApplication : Application(), HasScreenComponent {

  private val defaultAppComponent: Marker = DefaultAppComponent()

  /**
   * lateinit: settings throws UninitializedPropertyAccessException if called before this is
   * assigned.
   */
  lateinit var screenComponent: ScreenComponent

  final override val settings: ScreenComponent get() = screenComponent

  override fun onCreate() {
    super.onCreate()
    // Loads the time-zone data, so this must run before any ThreeTen date-time API is used.
    com.jakewharton.threetenabp.AndroidThreeTen.init(this)
  }

  /**
   * Open so that a subclass can return its own marker in place of the default one.
   */
  open val appComponent: Marker get() = defaultAppComponent

  private class DefaultAppComponent : Marker
}
