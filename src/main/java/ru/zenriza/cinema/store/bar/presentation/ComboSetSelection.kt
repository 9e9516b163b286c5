/*
 * Parcelable pair of nullable strings, key and value, that Android can write to a Parcel and
 * rebuild from it.
 */
package ru.zenriza.cinema.store.bar.presentation

import android.os.Parcel
import android.os.Parcelable

class ComboSetSelection(var key: String? = null, var value: String? = null) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(key)
    parcel.writeString(value)
  }

  class SelectionCreator : Parcelable.Creator<ComboSetSelection?> {
    override fun createFromParcel(`in`: Parcel): ComboSetSelection {
      // Reads key before value, the order writeToParcel writes them, so the two fields are not
      // swapped.
      return ComboSetSelection(`in`.readString(), `in`.readString())
    }

    override fun newArray(size: Int): Array<ComboSetSelection?> = arrayOfNulls(size)
  }

  companion object {

    /**
     * JvmField exposes CREATOR as a static field, which Android needs when unparceling.
     */
    @JvmField
    val CREATOR = SelectionCreator()
  }
}
