/*
 * Creates a CityStore backed by the private shared preferences file named "default".
 */
package ru.zenriza.cinema.core.di

import android.content.Context
import ru.zenriza.cinema.core.city.CityPreferenceStore
import ru.zenriza.cinema.core.city.CityStore

object PreferencesModule {

  fun createPreferenceStore(
    context: Context
  ): CityStore {
    // Android returns one shared instance for each file name. Stores built by separate calls
    // therefore see each other's writes.
    val sharedPreferences = context.getSharedPreferences(
      "default",
      Context.MODE_PRIVATE
    )
    return CityPreferenceStore(sharedPreferences)
  }
}
