/*
 * Bundles cinema settings; getScreen returns the given name if the front items configuration lists
 * it, otherwise null.
 */
package ru.zenriza.cinema.core.model

class CinemaSettings(
  val cinemaId: Long?,
  val cinemaName: String?,
  val coreConfiguration: CoreConfiguration,
  val saleConditionUrl: String
) {

  fun getScreen(name: String): String? {
    return coreConfiguration.frontItems.items.firstOrNull { name == it }
  }
}
