/*
 * Bundles a BarPipelineLink and a PaymentResult into one Parcelable so both travel through a
 * Parcel together. writeToParcel writes the link and then the result with no type header. The
 * creator reads them back in that same order, so both sides must change together.
 */
package ru.zenriza.cinema.payment.pipeline.presentation

import android.os.Parcel
import android.os.Parcelable
import ru.zenriza.cinema.payment.presentation.PaymentResult

class ConfirmPaymentViewState(val confirmLink: BarPipelineLink,
                              private val paymentViewModel: PaymentResult) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ConfirmPaymentViewState> = ConfirmPaymentViewStateCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written through its own writeToParcel, so no class name comes before it and reading must
        // use BarPipelineLink.CREATOR directly.
        confirmLink.writeToParcel(dest, 0)
        paymentViewModel.writeToParcel(dest, 0)
    }

    class ConfirmPaymentViewStateCreator : Parcelable.Creator<ConfirmPaymentViewState> {
        override fun createFromParcel(source: Parcel): ConfirmPaymentViewState =
          ConfirmPaymentViewState(
            BarPipelineLink.CREATOR.createFromParcel(source),
            (PaymentResult::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(source) as PaymentResult)

        override fun newArray(size: Int): Array<ConfirmPaymentViewState?> = arrayOfNulls(size)
    }
}
