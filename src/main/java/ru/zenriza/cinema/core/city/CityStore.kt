package ru.zenriza.cinema.core.city

import ru.zenriza.cinema.shared.model.entity.City
import rx.Observable

/**
 * Stores the chosen city and whether that choice was confirmed; most operations are exposed as
 * Observables.
 */
interface CityStore {
  /** Сохранить город [city] */
  fun saveCity(city: City): Observable<Boolean>

  /** Получить сохраненный город */
  fun getCity(): Observable<City>

  /** Выбор города подтвержден */
  fun isSelectionConfirmed(): Observable<Boolean>

  /** Завершить процедуру выбора */
  fun confirmSelection(): Observable<Boolean>

  /** Задать количество доступных городов */
  fun setCityCount(count: Int)

  /** Доступно более одного города */
  fun hasMultipleCities(): Observable<Boolean>
}
