/*
 * Stores the chosen city and its selection state in SharedPreferences, each read and write wrapped
 * in an rx Observable that does its work only on subscription. Saving a city clears the confirmed
 * flag, so confirmSelection must run after saveCity.
 */
package ru.zenriza.cinema.core.city

import android.content.SharedPreferences
import ru.zenriza.cinema.shared.model.entity.City
import rx.Observable

class CityPreferenceStore(
  private val preferences: SharedPreferences
) : CityStore {

  companion object {
    private const val CITY_ID = "CITY_ID"
    private const val CITY_NAME = "CITY_NAME"
    private const val CITY_SINGLE = "CITY_SINGLE"
    private const val CITY_SELECTION_CONFIRMED = "CITY_SELECTION_CONFIRMED"
    private const val CITY_COUNT = "CITY_COUNT"
  }

  override fun saveCity(city: City) = Observable.fromCallable {
    preferences.edit()
        .putLong(CITY_ID, city.id)
        .putString(CITY_NAME, city.name)
        .putBoolean(CITY_SINGLE, city.single)
        .putBoolean(CITY_SELECTION_CONFIRMED, false)
        .commit()
  }

  override fun getCity(): Observable<City> = Observable.defer {
    when {
      // With no saved city the stream completes without emitting instead of giving a default.
      preferences.contains(CITY_ID) -> Observable.just(City(
          preferences.getLong(CITY_ID, 0),
          preferences.getString(CITY_NAME, null),
          preferences.getBoolean(CITY_SINGLE, false)
      ))
      else -> Observable.empty()
    }
  }

  override fun isSelectionConfirmed() = Observable.fromCallable {
    preferences.getBoolean(CITY_SELECTION_CONFIRMED, false)
  }

  override fun confirmSelection() = Observable.fromCallable {
    preferences.edit()
        .putBoolean(CITY_SELECTION_CONFIRMED, true)
        .commit()
  }

  /**
   * Not an Observable; apply writes asynchronously, unlike the commit calls above.
   */
  override fun setCityCount(count: Int) {
    preferences.edit()
        .putInt(CITY_COUNT, count)
        .apply()
  }

  /**
   * Without a stored count the default 1 yields false; a stored 3 yields true.
   */
  override fun hasMultipleCities(): Observable<Boolean> = Observable.fromCallable {
    preferences.getInt(CITY_COUNT, 1) > 1
  }
}
