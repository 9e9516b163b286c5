/*
 * Holds a release view model and a seance view model in one Parcelable. Each value goes through
 * writeParcelable, which records its class name. That lets readParcelable pick the matching
 * creator using this class's loader.
 */
package ru.zenriza.cinema.payment.pipeline.presentation

import android.os.Parcel
import android.os.Parcelable
import ru.zenriza.cinema.shared.viewmodel.ReleaseViewModel
import ru.zenriza.cinema.shared.viewmodel.SeanceViewModel

class ReleaseSeanceState(val releaseViewModel: ReleaseViewModel,
                         val seanceViewModel: SeanceViewModel) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Release is written before seance, and createFromParcel reads them in the same order.
        dest.writeParcelable(releaseViewModel, flags)
        dest.writeParcelable(seanceViewModel, flags)
    }

    class ReleaseSeanceStateCreator : Parcelable.Creator<ReleaseSeanceState> {
        override fun createFromParcel(source: Parcel): ReleaseSeanceState {
            return ReleaseSeanceState(
              source.readParcelable<ReleaseViewModel>(ReleaseSeanceState::class.java.classLoader)!!,
              source.readParcelable<SeanceViewModel>(ReleaseSeanceState::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<ReleaseSeanceState?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ReleaseSeanceState> = ReleaseSeanceStateCreator()
    }
}
