/*
 * Opens the hall photo on click: it records an analytics event, then asks the payment presenter to
 * show the photo URL with the hall title.
 */
package ru.zenriza.cinema.scheme.presentation

import android.view.View
import ru.zenriza.cinema.payment.HallPhoto

internal class HallPhotoClickListener(
    private val fragment: SchemeFragment,
    private val photo: HallPhoto,
    private val hallTitle: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.schemePresenter.analytics.sendEvent("просмотр фото зала")
        // When no payment presenter is found, nothing is shown, though the event has already been
        // sent.
        getPaymentPresenterOf(fragment)?.show(photo.photoUrl, hallTitle, fragment.router)
    }
}
