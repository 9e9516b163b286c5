/*
 * Carries the id of the combo set to assemble through a Parcel, so the presenter can find the
 * combo again after the screen is recreated.
 */
package ru.zenriza.cinema.store.comboset.presentation

import android.os.Parcel
import android.os.Parcelable

class ComboSetPresenterModel(
    val selectedComboSetId: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(selectedComboSetId)
    }

    companion object CREATOR : Parcelable.Creator<ComboSetPresenterModel> {

        override fun createFromParcel(source: Parcel): ComboSetPresenterModel = ComboSetPresenterModel(
            selectedComboSetId = source.readString()!!
        )

        override fun newArray(size: Int): Array<ComboSetPresenterModel?> = arrayOfNulls(size)
    }
}
