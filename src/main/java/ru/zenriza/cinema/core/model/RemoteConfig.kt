/*
 * Contract returning a nullable string value for a remote config key.
 */
package ru.zenriza.cinema.core.model

interface RemoteConfig {

  fun getString(key: String): String?
}
