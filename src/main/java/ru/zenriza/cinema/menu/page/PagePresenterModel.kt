/*
 * Fragment arguments that pick which page to load: a page id and a cinema id. It is written to a
 * Parcel by hand.
 */
package ru.zenriza.cinema.menu.page

import android.os.Parcel
import android.os.Parcelable

data class PagePresenterModel(val pageId: String, val cinemaId: Long) : Parcelable {

  /**
   * The write order must match the read order in createFromParcel: first the string, then the
   * long.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(pageId)
    parcel.writeLong(cinemaId)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<PagePresenterModel> {
    override fun createFromParcel(parcel: Parcel): PagePresenterModel {
      // Reading throws if the page id string was written as null.
      return PagePresenterModel(parcel.readString()!!, parcel.readLong())
    }

    override fun newArray(size: Int): Array<PagePresenterModel?> {
      return arrayOfNulls(size)
    }
  }
}
