/*
 * Describes a purchased ticket as Gson fills it from JSON, with SerializedName mapping snake_case
 * keys such as pin_code and tech_cards onto the properties. Ticket itself is not Parcelable. Only
 * the nested TicketInfo can travel through a Parcel, and its write and read order must match. Each
 * TicketInfo holds one seat entry with its row, place, price and optional type id.
 */
package ru.zenriza.cinema.shared.model.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Ticket(
    val id: String,
    val token: String,
    @SerializedName("pin_code")
    val pinCode: String,
    val state: Int,
    @SerializedName("refund_deadline_timestamp")
    val refundTimestamp: Long,
    val release: ReleaseV1,
    val cinema: Cinema,
    val seance: ScheduleEntryV1,
    @SerializedName("tickets_price")
    val ticketsPrice: Long,
    val seats: List<TicketRow>,
    val goods: List<TicketStoreItem>,
    @SerializedName("bar_items")
    val bar: List<TicketStoreItem>,
    @SerializedName("tech_cards")
    val comboSets: List<TicketComboSet>?,
    val subsales: List<TicketSubsale>,
    val status: String?,
    @SerializedName("is_feedback_available")
    val isFeedbackAvailable: Boolean,
    @SerializedName("ticket_types")
    val ticketTypes: List<TicketType>,
    val tickets: List<TicketInfo>
) {


    companion object {
        const val STATE_NOTHING = 0
        const val STATE_SUBSALE = 1
        const val STATE_HALLSALE = 2

        const val STATUS_PROCESSING = "processing"
        const val STATUS_APPROVED = "approved"
        const val STATUS_REFUND_ISSUED = "refund_issued"
        const val STATUS_SEANCE_PASSED = "seance_passed"
    }


    @Keep
    data class TicketInfo(
        val row: String,
        val place: String,
        val price: Long,
        @SerializedName("ticket_type_id")
        val ticketTypeId: String?
    ): Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Written in the order row, place, price, ticketTypeId; createFromParcel reads them in the
         * same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(row)
            parcel.writeString(place)
            parcel.writeLong(price)
            // ticketTypeId may be null; writeString stores null and readString returns it as null.
            parcel.writeString(ticketTypeId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TicketInfo> {
                override fun createFromParcel(parcel: Parcel): TicketInfo {
                    return TicketInfo(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<TicketInfo?> {
                    return kotlin.arrayOfNulls(size)
                }
            }
        }
    }

}
