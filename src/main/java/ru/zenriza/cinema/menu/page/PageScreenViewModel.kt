/*
 * Fragment arguments holding the toolbar title. It is written to a Parcel by hand.
 */
package ru.zenriza.cinema.menu.page

import android.os.Parcel
import android.os.Parcelable

data class PageScreenViewModel(val title: String) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(title)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<PageScreenViewModel> {
    override fun createFromParcel(parcel: Parcel): PageScreenViewModel {
      // Reading throws if the title was written as null.
      return PageScreenViewModel(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<PageScreenViewModel?> {
      return arrayOfNulls(size)
    }
  }
}
