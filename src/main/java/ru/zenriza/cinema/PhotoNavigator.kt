/*
 * Opens a single image full screen by pushing the "full_screen_photo" destination through
 * AppRouter.
 */
package ru.zenriza.cinema

import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.parcelable.base.FullscreenPhotosFragment
import ru.zenriza.cinema.parcelable.base.SinglePhoto
import ru.zenriza.cinema.payment.presentation.PaymentCallback

internal class PhotoNavigator: PaymentCallback {

    /**
     * A new FullscreenPhotosFragment is passed to newInstance together with one SinglePhoto built
     * from the URL and the title.
     */
    override fun show(imageUrl: String, imageTitle: String, router: AppRouter) =
            router.navigateTo("full_screen_photo", FullscreenPhotosFragment.newInstance(FullscreenPhotosFragment(), SinglePhoto(
                    url = imageUrl,
                    title = imageTitle)
            ))
}
