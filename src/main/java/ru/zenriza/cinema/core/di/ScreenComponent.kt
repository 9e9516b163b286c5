/*
 * Lists the dependencies a screen can get: the Android context, Retrofit, remote configuration and
 * its updater, settings, event tracking, contacts, account storage, error handling, Picasso and
 * app info. Every member is a read-only property, so each implementation decides whether a value
 * is built once or on each access.
 */
package ru.zenriza.cinema.core.di

import android.content.Context
import com.squareup.picasso.Picasso
import okhttp3.HttpUrl
import retrofit2.Retrofit
import ru.zenriza.cinema.core.model.AccountCache
import ru.zenriza.cinema.core.model.AccountStorage
import ru.zenriza.cinema.core.model.AppInfoHolder
import ru.zenriza.cinema.core.model.CinemaSettings
import ru.zenriza.cinema.core.model.ContactsHolder
import ru.zenriza.cinema.core.model.CoreConfiguration
import ru.zenriza.cinema.core.model.RemoteConfig
import ru.zenriza.cinema.core.model.RemoteConfigUpdater
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.TokenProvider
import ru.zenriza.cinema.error.handler.chain.ErrorHandler

interface ScreenComponent {
  val context: Context
  val retrofit: Retrofit
  val config: RemoteConfig
  val configInfo: CoreConfiguration
  val gateway: RemoteConfigUpdater
  val settings: TokenProvider
  val dynamicAppInfo: CinemaSettings
  /**
   * Typed as an OkHttp HttpUrl, not as a client.
   */
  val httpClient: HttpUrl
  val sender: ScreenEventTracker
  val contactManager: ContactsHolder
  val userManager: AccountStorage
  val errorHandler: ErrorHandler
  val picasso: Picasso
  val appInfoManager: AppInfoHolder
  val infoFactory: AccountCache
}
