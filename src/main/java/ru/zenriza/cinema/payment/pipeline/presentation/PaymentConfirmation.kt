/*
 * Pairs a BarLinkParcel with PaymentArgs in one Parcelable, using the same layout as
 * ConfirmPaymentViewState. Both values are written raw in field order, and
 * PaymentConfirmationCreator reads them back in that order.
 */
package ru.zenriza.cinema.payment.pipeline.presentation

import android.os.Parcel
import android.os.Parcelable
import ru.zenriza.cinema.payment.presentation.PaymentArgs

class PaymentConfirmation(
  val confirmLink: BarLinkParcel,
  val paymentPresenterModel: PaymentArgs
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaymentConfirmation> = PaymentConfirmationCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        confirmLink.writeToParcel(dest, 0)
        paymentPresenterModel.writeToParcel(dest, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class PaymentConfirmationCreator : Parcelable.Creator<PaymentConfirmation> {
        override fun createFromParcel(source: Parcel): PaymentConfirmation =
          PaymentConfirmation(BarLinkParcel.CREATOR.createFromParcel(source),
            (PaymentArgs::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(source) as PaymentArgs)

        override fun newArray(size: Int): Array<PaymentConfirmation?> = arrayOfNulls(size)
    }
}
