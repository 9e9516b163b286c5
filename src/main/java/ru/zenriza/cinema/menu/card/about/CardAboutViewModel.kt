/*
 * Holds a list of CardCinema and a list of PromptInfo, and moves both through a Parcel and back.
 * Each list is written as its count followed by its elements, and CREATOR reads them back in that
 * same order. Equality and hashing depend only on the two lists' contents.
 */
package ru.zenriza.cinema.menu.card.about

import android.os.Parcel
import android.os.Parcelable
import ru.zenriza.cinema.menu.card.CardCinema
import ru.zenriza.cinema.menu.card.PromptInfo

class CardAboutViewModel(
    var cinemas: List<CardCinema>,
    var prompts: List<PromptInfo>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order matters: the cinemas count and items go first, then the prompts. createFromParcel
     * reads in exactly this order, so changing one side without the other breaks reading.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cinemas.count())
        cinemas.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(prompts.count())
        prompts.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun equals(other: Any?): Boolean {
        return this === other
            || other is CardAboutViewModel
            && cinemas == other.cinemas
            && prompts == other.prompts
    }

    override fun hashCode(): Int {
        // Example: with a cinemas hash of 2 and a prompts hash of 5, the result is 31*2+5 = 67.
        return 31 * cinemas.hashCode() + prompts.hashCode()
    }

    override fun toString(): String {
        return "CardAboutViewModel(cinemas=$cinemas, prompts=$prompts)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardAboutViewModel> {
            override fun createFromParcel(parcel: Parcel): CardAboutViewModel {
                return CardAboutViewModel(
                    cinemas = (0 until parcel.readInt()).map { CardCinema.CREATOR.createFromParcel(parcel) },
                    prompts = (0 until parcel.readInt()).map { PromptInfo.CREATOR.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<CardAboutViewModel>(size)
        }
    }
}
