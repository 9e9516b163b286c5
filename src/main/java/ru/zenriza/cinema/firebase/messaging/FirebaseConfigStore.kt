/*
 * Builds a ConfigModule whose two constructor arguments are both the same RemoteConfigManager
 * instance.
 */
package ru.zenriza.cinema.firebase.messaging

import ru.zenriza.cinema.core.di.ConfigModule
import ru.zenriza.cinema.firebase.RemoteConfigManager

class FirebaseConfigStore(
  configManager: RemoteConfigManager
) : ConfigModule(configManager, configManager)
