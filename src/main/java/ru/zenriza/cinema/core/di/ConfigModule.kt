/*
 * Keeps a remote config and a fetcher, and builds a CoreConfiguration from that config.
 */
package ru.zenriza.cinema.core.di

import ru.zenriza.cinema.core.model.CoreConfiguration
import ru.zenriza.cinema.core.model.RemoteConfig
import ru.zenriza.cinema.core.model.RemoteFetcher

open class ConfigModule(
  val config: RemoteConfig,
  val fetcher: RemoteFetcher
) {

  /**
   * Returns a new CoreConfiguration on each call; fetcher plays no part in it.
   */
  fun createConfigInfo(): CoreConfiguration {
    return CoreConfiguration(config)
  }
}
