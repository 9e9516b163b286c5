/*
 * Parcelable state for the detailed screen: the sale pair, whose first element DetailedPresenter
 * matches as the sale id, the sub-sales keyed by string, and the ticket status. Pairs go through
 * writeSerializable, the map is written as its size followed by its entries, and the status is
 * written as its enum name.
 */
package ru.zenriza.cinema.ticket.detailed.presentation

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap
import ru.zenriza.cinema.order.TicketStatus

data class DetailedPresenterModel(
    val sale: Pair<String, String>,
    val subsales: Map<String, Pair<String, String>>,
    val ticketStatus: TicketStatus
) : Parcelable {

    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as Pair<String, String>,
        parcel.readInt().let { size ->
            LinkedHashMap<String, Pair<String, String>>(size).apply {
                repeat(size) {
                    put(
                        parcel.readString()!!,
                        parcel.readSerializable() as Pair<String, String>
                    )
                }
            }
        },
        TicketStatus.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(sale)
        parcel.writeInt(subsales.size)
        subsales.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeSerializable(value)
        }
        parcel.writeString(ticketStatus.name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DetailedPresenterModel> {
            override fun createFromParcel(parcel: Parcel): DetailedPresenterModel {
                return DetailedPresenterModel(parcel)
            }

            override fun newArray(size: Int): Array<DetailedPresenterModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
