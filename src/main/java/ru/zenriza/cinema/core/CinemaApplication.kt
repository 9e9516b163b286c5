package ru.zenriza.cinema.core

import android.app.Application
import ru.zenriza.cinema.core.di.ScreenComponent
import ru.zenriza.cinema.core.navigation.HasSettings
import ru.zenriza.cinema.core.navigation.Marker

open class CinemaApplication : Application(), HasSettings {

  private val appComponent: Marker = DefaultAppComponent()

  /**
   * lateinit: getSettings throws UninitializedPropertyAccessException if called before this is
   * assigned.
   */
  lateinit var screenComponent: ScreenComponent

  final override fun getSettings(): ScreenComponent = screenComponent

  override fun onCreate() {
    super.onCreate()
    com.a.a.a_2.a(this)
  }

  /**
   * Open so subclasses can supply their own component; the default is an empty Marker.
   */
  open fun getAppComponent(): Marker = appComponent

  private class DefaultAppComponent : Marker
}
