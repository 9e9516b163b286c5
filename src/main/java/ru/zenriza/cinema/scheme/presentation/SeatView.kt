/*
 * A check box for one seat that adds one custom drawable state based on its seat type. State-list
 * drawables can then choose an image per type. Assigning seatType refreshes the drawable state,
 * which calls onCreateDrawableState again and merges the matching attribute.
 */
package ru.zenriza.cinema.scheme.presentation

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import ru.zenriza.cinema.payment.R

class SeatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): AppCompatCheckBox(context, attrs) {

    var seatType: SeatType = SeatType.RegularSeatType
        set(value) {
            field = value
            refreshDrawableState()
        }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is requested because exactly one seat-type state is merged below.
        val drawableState =  super.onCreateDrawableState(extraSpace + 1)
        mergeDrawableStates(
            drawableState,
            intArrayOf(
                // seatType is still unset while the super constructor calls this method
                when (seatType ?: SeatType.RegularSeatType) {
                    SeatType.NoOnlineSalesSeatType -> R.attr.seat_type_no_online_sales
                    SeatType.HandicappedSeatType -> R.attr.seat_type_for_handicapped
                    SeatType.RegularSeatType -> R.attr.seat_type_regular
                    SeatType.SocialDistanceOccupiedSeatType -> R.attr.seat_type_social_distance_occupied
                }
            )
        )
        return drawableState
    }

    /**
     * There are four seat types, each mapped to one state attribute. The when above is exhaustive,
     * so any new type needs a new branch there.
     */
    sealed class SeatType {

        object RegularSeatType: SeatType()

        object NoOnlineSalesSeatType: SeatType()

        object HandicappedSeatType: SeatType()

        object SocialDistanceOccupiedSeatType: SeatType()

    }

}
