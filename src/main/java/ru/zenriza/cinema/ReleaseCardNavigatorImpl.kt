/*
 * Handles navigation from the release card: it launches the payment pipeline for a chosen seance,
 * reacts to that pipeline's result, and opens the fullscreen photo viewer. openSchedule starts the
 * pipeline from the fragment with request code 100, and onActivityResult accepts only that code.
 * Both photo methods push a FullscreenPhotosFragment through the given AppRouter under the same
 * "full_screen_photo" key.
 */
package ru.zenriza.cinema

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.front.presentation.FrontActivity
import ru.zenriza.cinema.parcelable.base.FullscreenPhotosFragment
import ru.zenriza.cinema.parcelable.base.MultiplePhotos
import ru.zenriza.cinema.parcelable.base.SinglePhoto
import ru.zenriza.cinema.payment.pipeline.presentation.PaymentPipelineActivity
import ru.zenriza.cinema.payment.pipeline.presentation.ReleaseSeanceState
import ru.zenriza.cinema.payment.pipeline.presentation.SeanceState
import ru.zenriza.cinema.release.card.ReleaseCardNavigator
import ru.zenriza.cinema.shared.viewmodel.ReleaseMixedModel
import ru.zenriza.cinema.shared.viewmodel.SeanceMixedModel
import ru.zenriza.cinema.shared.viewmodel.SeancePresenterModel

class ReleaseCardNavigatorImpl : ReleaseCardNavigator {

    override fun openSchedule(
        fragment: Fragment,
        releaseMixedModel: ReleaseMixedModel,
        seanceMixedModel: SeanceMixedModel,
        analyticsScreenInfo: AnalyticsScreenInfo
    ) {
            // Because the fragment starts the activity, the result comes back to that fragment;
            // the seance travels as an id-only presenter model next to the release and seance view
            // models.
            fragment.startActivityForResult(
                PaymentPipelineActivity.createIntent(
                    fragment.context,
                    SeanceState(SeancePresenterModel(seanceMixedModel.presenterModel.id)),
                    ReleaseSeanceState(releaseMixedModel.viewModel, seanceMixedModel.viewModel),
                    analyticsScreenInfo
                ),
                100
            )

    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Any request code other than 100 throws IllegalStateException, so callers must forward
        // only results of openSchedule.
        when (requestCode) {
            100 -> {
                // Result codes other than 1000 do nothing; on 1000 the activity must be a
                // FrontActivity, or the cast throws ClassCastException.
                when (resultCode) {
                    // result sent back by the payment pipeline after a successful purchase
                    1000 -> {
                        (activity as FrontActivity).selectTab("ticket")
                    }
                }
            }
            else -> throw IllegalStateException()
        }
    }

    override fun openReleaseLink(
        posterUrl: String,
        posterTitle: String,
        router: AppRouter
    ) {
        val singlePhoto = SinglePhoto(posterUrl, posterTitle)
        router.openScreen(
            "full_screen_photo",
            FullscreenPhotosFragment.newInstance(FullscreenPhotosFragment(), singlePhoto)
        )
    }

    override fun openSubscriptionDialog(
        posterUrls: List<String>,
        offset: Int,
        router: AppRouter
    ) {
        // Each URL becomes an untitled SinglePhoto and offset is passed unchanged; an empty list
        // still opens the viewer with no photos.
        val singlePhoto = posterUrls.map { SinglePhoto(it) }
        val multiplePhotos = MultiplePhotos(singlePhoto, offset)
        router.openScreen(
            "full_screen_photo",
            FullscreenPhotosFragment.newInstance(FullscreenPhotosFragment(), multiplePhotos)
        )
    }
}
