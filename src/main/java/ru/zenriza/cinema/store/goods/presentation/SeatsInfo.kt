/*
 * Carries a session's chosen seats and sale details between Android components as a Parcelable.
 * writeToParcel and SeatsCreator must write and read the fields in exactly the same order. The
 * seat count is written before the seats, and booleans are encoded as ints.
 */
package ru.zenriza.cinema.store.goods.presentation

import android.os.Parcel
import android.os.Parcelable
import ru.zenriza.cinema.payment.model.entity.Seat

class SeatsInfo(
    val sessionId: Int,
    val seats: List<Seat>,
    val hallName: String? = null,
    val subtitle: String? = null,
    val hasBar: Boolean = false,
    val cinemaId: Int = 0,
    val saleId: String? = null,
    val saleToken: String? = null,
    val hallSale: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(sessionId)
        dest.writeInt(seats.size)
        // Each seat writes itself with flags 0, and reading relies on Seat.CREATOR consuming
        // exactly what it wrote.
        seats.forEach { it.writeToParcel(dest, 0) }
        dest.writeString(hallName)
        dest.writeString(subtitle)
        dest.writeInt(if (hasBar) 1 else 0)
        dest.writeInt(cinemaId)
        dest.writeString(saleId)
        dest.writeString(saleToken)
        dest.writeInt(if (hallSale) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SeatsInfo> = SeatsCreator()
    }

    class SeatsCreator : Parcelable.Creator<SeatsInfo> {

        override fun createFromParcel(source: Parcel): SeatsInfo {
            val sessionId = source.readInt()
            // This count decides how many seats are parsed; zero or a negative value gives an
            // empty list.
            val sizeOfSeats = source.readInt()
            val seats = mutableListOf<Seat>()
            (0 until sizeOfSeats).forEach { _ ->
                seats.add(Seat.CREATOR.createFromParcel(source))
            }
            val hallName = source.readString()
            val subtitle = source.readString()
            // Any nonzero int reads back as true.
            val hasBar = source.readInt() != 0
            // The remaining fields are read inside the argument list, which Kotlin evaluates left
            // to right, matching the order they were written.
            return SeatsInfo(sessionId, seats, hallName, subtitle, hasBar,
                source.readInt(), source.readString(), source.readString(), source.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SeatsInfo?> {
            return arrayOfNulls(size)
        }
    }
}
