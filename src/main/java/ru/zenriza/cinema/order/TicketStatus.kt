/*
 * Enumerates statuses, each paired with a string value, and makes them Parcelable. Writing stores
 * the constant's name, and reading restores it with valueOf through the static CREATOR.
 */
package ru.zenriza.cinema.order

import android.os.Parcel
import android.os.Parcelable

enum class TicketStatus(val value: String) : Parcelable {
  PROCESSING("processing"),
  APPROVED("approved"),
  SEANCE_PASSED("seance_passed"),
  REFUND_ISSUED("refund_issued");

  override fun describeContents(): Int = 0

  /**
   * Writes name rather than value, so createFromParcel must decode it with valueOf.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(name)
  }

  class TicketStatusCreator : Parcelable.Creator<TicketStatus> {

    /**
     * A null string throws NullPointerException, and an unknown name makes valueOf throw
     * IllegalArgumentException.
     */
    override fun createFromParcel(p: Parcel): TicketStatus = valueOf(p.readString()!!)

    override fun newArray(size: Int): Array<TicketStatus?> = arrayOfNulls(size)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<TicketStatus> = TicketStatusCreator()
  }
}
