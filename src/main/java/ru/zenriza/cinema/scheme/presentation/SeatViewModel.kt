/*
 * Holds one seat of the hall scheme (position, row and place, ticket types, availability, price,
 * colour, nested additional seats and selection state) and serialises it to an Android Parcel by
 * hand. writeToParcel writes the fields in a fixed order, and SeatViewModelCreator reads them back
 * in exactly that order, calling itself for each nested additional seat. The secondary constructor
 * builds a seat with the child flag false and parentId, mappedColor and selectedTicketTypeId all
 * null.
 */
package ru.zenriza.cinema.scheme.presentation

import android.os.Parcel
import android.os.Parcelable
import ru.zenriza.cinema.shared.model.entity.TicketType

data class SeatViewModel(
    val seatId: String,
    val x: Float,
    val y: Float,
    val row: String,
    val place: String?,
    val ticketTypes: List<TicketType>,
    val available: Boolean,
    val allowedToSaleOnline: Boolean,
    val additionalSeats: List<SeatViewModel>,
    val color: String,
    val price: Long,

    private val isChild: Boolean,
    val parentId: String?,
    val mappedColor: Int?,
    val isForHandicapped: Boolean,
    val isSocialDistanceOccupied: Boolean,
    var selectedTicketTypeId: String?
) : Parcelable {

    /**
     * Builds a top-level seat: the child flag is false and parentId, mappedColor and
     * selectedTicketTypeId are null, so only the sale and display data has to be supplied.
     */
    constructor(
        id: String,
        x: Float,
        y: Float,
        row: String,
        place: String?,
        ticketTypes: List<TicketType>,
        available: Boolean,
        allowedToSaleOnline: Boolean,
        additionalSeats: List<SeatViewModel>,
        color: String,
        price: Long,
        isForHandicapped: Boolean,
        isSocialDistanceOccupied: Boolean
    ): this(id, x, y, row, place, ticketTypes, available, allowedToSaleOnline, additionalSeats,
        color, price, false, null, null, isForHandicapped, isSocialDistanceOccupied, null)

    companion object {
        // @JvmField makes CREATOR a static Java field, which is where the Parcelable mechanism
        // looks for the creator.
        @JvmField
        val CREATOR: Parcelable.Creator<SeatViewModel> = SeatViewModelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.seatId)
        parcel.writeFloat(this.x)
        parcel.writeFloat(this.y)
        parcel.writeString(this.row)
        parcel.writeString(this.place)
        // The count goes before the items so the reader knows how many to read back, for example 2
        // followed by two TicketType parcelables.
        parcel.writeInt(this.ticketTypes.size)
        for (ticketType in this.ticketTypes) {
            parcel.writeParcelable(ticketType, flags)
        }
        parcel.writeInt(if (this.available) 1 else 0)
        parcel.writeInt(if (this.allowedToSaleOnline) 1 else 0)

        parcel.writeInt(this.additionalSeats.size)
        for (seatViewModel in this.additionalSeats) {
            // Each nested seat is written inline by calling this method recursively. Its fields
            // therefore sit between the parent's seat count and the parent's colour, and
            // createFromParcel has to read them recursively at the same point.
            seatViewModel.writeToParcel(parcel, 0)
        }

        parcel.writeString(this.color)
        parcel.writeLong(this.price)
        parcel.writeInt(if (this.isChild) 1 else 0)
        parcel.writeString(this.parentId)
        // The nullable Int is encoded as a presence flag followed by the value, so 5 is written as
        // 1, 5 and null as just 0. The reader must check the flag before it reads a second Int.
        if (this.mappedColor != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.mappedColor)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (this.isForHandicapped) 1 else 0)
        parcel.writeInt(if (this.isSocialDistanceOccupied) 1 else 0)
        parcel.writeString(this.selectedTicketTypeId)
    }

    class SeatViewModelCreator : Parcelable.Creator<SeatViewModel> {
        override fun createFromParcel(parcel: Parcel): SeatViewModel {
            // seatId and row are non-null properties, so the strings written for them are never
            // null, and the !! only asserts that.
            val id = parcel.readString()!!
            val x = parcel.readFloat()
            val y = parcel.readFloat()
            val row = parcel.readString()!!
            val place = parcel.readString()
            val ticketTypeCount = parcel.readInt()
            val ticketTypes = ArrayList<TicketType>(ticketTypeCount)
            for (i in 0 until ticketTypeCount) {
                // The class loader of SeatViewModel is passed so the parcel can find the
                // TicketType class when it reads it back.
                val ticketType =
                    parcel.readParcelable<TicketType>(SeatViewModel::class.java.classLoader)!!
                ticketTypes.add(ticketType)
            }
            val available = parcel.readInt() != 0
            val allowedToSaleOnline = parcel.readInt() != 0
            val additionalSeatCount = parcel.readInt()
            val additionalSeats = ArrayList<SeatViewModel>(additionalSeatCount)
            for (i in 0 until additionalSeatCount) {
                additionalSeats.add(SeatViewModel.CREATOR.createFromParcel(parcel))
            }
            // Kotlin evaluates the arguments left to right, so these reads follow the write order:
            // colour, price, child flag, parentId, mappedColor, handicapped flag, distancing flag,
            // selected ticket type. Reordering the arguments would mismatch the fields.
            return SeatViewModel(id, x, y, row, place, ticketTypes, available, allowedToSaleOnline, additionalSeats,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        /**
         * Returns a null-filled array of the requested size, as the Parcelable.Creator contract
         * requires.
         */
        override fun newArray(size: Int): Array<SeatViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
