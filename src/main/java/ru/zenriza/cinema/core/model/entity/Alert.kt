/*
 * Title and subtitle alert that can travel in a Parcel or be Java-serialized.
 */
package ru.zenriza.cinema.core.model.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Alert(val title: String, val subtitle: String): Parcelable, java.io.Serializable {

  override fun describeContents(): Int = 0

  /**
   * The write order, title then subtitle, must match the reads in createFromParcel.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.run {
      writeString(title)
      writeString(subtitle)
    }
  }

  companion object CREATOR : Parcelable.Creator<Alert> {
    override fun createFromParcel(source: Parcel): Alert {
      // Reads title then subtitle; a null string in the parcel throws here.
      return Alert(source.readString()!!, source.readString()!!)
    }

    override fun newArray(size: Int): Array<Alert?> {
      return arrayOfNulls(size)
    }
  }
}
