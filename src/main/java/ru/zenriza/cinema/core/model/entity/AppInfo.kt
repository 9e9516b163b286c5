/*
 * App-wide data: optional cinemas, cities and contacts plus required module flags.
 */
package ru.zenriza.cinema.core.model.entity

import androidx.annotation.Keep

@Keep
data class AppInfo(
  val cinemas: List<Cinema>?,
  val cities: List<ApiCity>?,
  val modules: AppModules,
  val contacts: List<Contact>?
)
