/*
 * Wraps a single SeancePresenterModel as a Parcelable, stored with writeParcelable and restored by
 * SeanceStateCreator through readParcelable. The field is a var, so the held model can be swapped
 * before the state is written.
 */
package ru.zenriza.cinema.payment.pipeline.presentation

import android.os.Parcel
import android.os.Parcelable
import ru.zenriza.cinema.shared.viewmodel.SeancePresenterModel

class SeanceState(
  var seancePresenterModel: SeancePresenterModel
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(seancePresenterModel, flags)
    }

    class SeanceStateCreator : Parcelable.Creator<SeanceState> {
        override fun createFromParcel(source: Parcel): SeanceState {
            return SeanceState(
              source.readParcelable<SeancePresenterModel>(SeanceState::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<SeanceState?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SeanceState> = SeanceStateCreator()
    }
}
