/*
 * Handles navigation for the featured module. Release cards and the booking list are pushed
 * through AppRouter, a schedule entry starts PaymentPipelineActivity for a result, and a city
 * selector opens as a dialog. openSchedule and handleActivityResult share request code 100, and
 * handleActivityResult accepts only that code. On result code 1000 it switches FrontActivity to
 * its "ticket" tab. Nothing is kept between calls: every method builds its destination from its
 * arguments.
 */
package ru.zenriza.cinema

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import org.threeten.bp.LocalDate
import ru.zenriza.cinema.city.presentation.CitySelectorFragment
import ru.zenriza.cinema.city.presentation.MarkerParcelable
import ru.zenriza.cinema.city.presentation.PresenterModel
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.util.safeShow
import ru.zenriza.cinema.featured.FeaturedNavigator
import ru.zenriza.cinema.featured.presentation.FeaturedFilter
import ru.zenriza.cinema.featured.presentation.FeaturedFragment
import ru.zenriza.cinema.featured.presentation.FeaturedPresenterModel
import ru.zenriza.cinema.featured.presentation.FeaturedViewModel
import ru.zenriza.cinema.front.presentation.FrontActivity
import ru.zenriza.cinema.payment.pipeline.presentation.PaymentPipelineActivity
import ru.zenriza.cinema.payment.pipeline.presentation.ReleaseSeanceState
import ru.zenriza.cinema.payment.pipeline.presentation.SeanceState
import ru.zenriza.cinema.release.card.presentation.ReleaseDetailedFragment
import ru.zenriza.cinema.release.card.presentation.ReleasePresenterModel
import ru.zenriza.cinema.shared.CinemaScheduleMapper
import ru.zenriza.cinema.shared.model.entity.Cinema
import ru.zenriza.cinema.shared.model.entity.City
import ru.zenriza.cinema.shared.model.entity.Release
import ru.zenriza.cinema.shared.model.entity.ScheduleEntry
import ru.zenriza.cinema.shared.model.entity.SeanceDisplaySettings
import ru.zenriza.cinema.shared.viewmodel.SeancePresenterModel

internal class FeaturedNavigatorImpl: FeaturedNavigator {

    /**
     * The release is converted with toViewModel for the card's initial view model, while the
     * presenter model carries only the release id, the city id and initialDate.
     */
    override fun openRelease(fragment: Fragment, initialDate: LocalDate, city: City, release: Release, router: AppRouter,
                             analyticsScreenInfo: AnalyticsScreenInfo) =
            router.navigateTo("release_detailed",
                    ReleaseDetailedFragment.newInstance(
                            initialReleaseViewModel = release.toViewModel(),
                            presenterModel = ReleasePresenterModel(release.id, city.id, initialDate),
                            analyticsScreenInfo = analyticsScreenInfo))

    /**
     * The seance is mapped together with the cinemas list through CinemaScheduleMapper, and only
     * its id goes into SeanceState. Request code 100 has to stay equal to the case handled in
     * handleActivityResult.
     */
    override fun openSchedule(fragment: Fragment, seance: ScheduleEntry, city: City, seanceDisplaySettings: SeanceDisplaySettings,
                              release: Release, initialDate: LocalDate, cinemas: List<Cinema>, analyticsScreenInfo: AnalyticsScreenInfo) =
            fragment.startActivityForResult(
                    PaymentPipelineActivity.createIntent(fragment.context,
                            SeanceState(SeancePresenterModel(seance.id)),
                            ReleaseSeanceState(release.toViewModel(), CinemaScheduleMapper.toSeanceViewModel(seance, cinemas)),
                            analyticsScreenInfo),
                    100)

    /**
     * Any request code other than 100 throws IllegalStateException, so only results started by
     * openSchedule may be passed here.
     */
    override fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the payment pipeline request is expected here
        when (requestCode) {
            // A result for request 100 with any code other than 1000 is ignored. The cast throws
            // ClassCastException if the activity is not a FrontActivity.
            100 -> if (resultCode == 1000) (activity as FrontActivity).selectTab("ticket")
            else -> throw IllegalStateException()
        }
    }

    /**
     * appliedFilter is used twice: it is resolved to a FeaturedFilter for the view model and kept
     * as the raw string in the presenter model. A null cinema gives a null cinema id, and
     * analytics always report Screen.FEATURED.
     */
    override fun openBooking(initialDate: LocalDate, city: City, appliedFilter: String, router: AppRouter, cinema: Cinema?) =
            router.navigateTo("featured",
                    FeaturedFragment.newInstance(
                            viewModel = FeaturedViewModel(initialDate, FeaturedFilter.findByQualifier(appliedFilter), cinema),
                            presenterModel = FeaturedPresenterModel(city, appliedFilter, cinema?.id),
                            analyticsScreenInfo = AnalyticsScreenInfo(Screen.FEATURED)))

    override fun openSeance(fragment: Fragment, city: City) {
        // When the fragment is detached, fragmentManager is null and no dialog is shown. Otherwise
        // the selector opens for Screen.MAIN with "featured" as its last argument and the tag
        // "CinemaSelector".
        fragment.fragmentManager?.run {
            (
                    CitySelectorFragment.newInstance(
                            MarkerParcelable(),
                            PresenterModel(city, Screen.MAIN),
                            "featured"
                    ) as DialogFragment).safeShow(
                    this,
                    "CinemaSelector"
            )
        }
    }
}
