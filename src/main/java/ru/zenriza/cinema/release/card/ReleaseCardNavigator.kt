/*
 * Declares the navigation actions a release card screen needs. They open a schedule for a release
 * and seance, show a subscription dialog under a request code, open a release link, and take
 * activity results back by request code.
 */
package ru.zenriza.cinema.release.card

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.shared.viewmodel.ReleaseMixedModel
import ru.zenriza.cinema.shared.viewmodel.SeanceMixedModel

/**
 * Релизные Router
 */
interface ReleaseCardNavigator {

    fun openSchedule(
        fragment: Fragment,
        releaseMixed: ReleaseMixedModel,
        seanceMixed: SeanceMixedModel,
        analyticsScreenInfo: AnalyticsScreenInfo
    )

    fun openSubscriptionDialog(
        titles: List<String>,
        requestCode: Int,
        router: AppRouter
    )

    fun openReleaseLink(
        releaseUrl: String,
        eventName: String,
        router: AppRouter
    )

    /**
     * The raw platform result is passed through unchanged; data is nullable because a result may
     * carry no intent.
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)

}
