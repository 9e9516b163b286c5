/*
 * Decodes remote config strings into typed values with Gson.
 */
package ru.zenriza.cinema.core.model

import com.google.gson.Gson
import ru.zenriza.cinema.core.model.entity.FrontItemListConfig

class CoreConfiguration(val remoteConfig: RemoteConfig) {

  val gson = Gson()

  /**
   * Parsed anew on every read, so it reflects the current front_items value.
   */
  val frontItems: FrontItemListConfig
    get() = gson.fromJson(remoteConfig.getString("front_items"), FrontItemListConfig::class.java)

  val minimumDisplayedRating: Double
    get() = gson.fromJson(remoteConfig.getString("minimumDisplayedRating"), Double::class.java)


  companion object

}
