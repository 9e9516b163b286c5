/*
 * Callback contract that receives a FullscreenPhotosFragment once its parcel is ready.
 */
package ru.zenriza.cinema.di

import ru.zenriza.cinema.parcelable.base.FullscreenPhotosFragment

interface ParcelableListener {
  fun onParcelReady(fragment: FullscreenPhotosFragment)
}
