/*
 * Routes repertory screens to release details, the city selector dialog, the payment activity for
 * a seance and the featured screen for a cinema. Release details open ReleaseDetailedFragment
 * under the "release_detailed" key by two paths: one passes an existing ReleaseViewModel, and the
 * other builds the screen from ids alone. The payment screen is not routed; it starts as a
 * separate activity, named by class string, with its arguments as string extras.
 */
package ru.zenriza.cinema

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import org.threeten.bp.LocalDate
import ru.zenriza.cinema.city.presentation.CitySelectorFragment
import ru.zenriza.cinema.city.presentation.MarkerParcelable
import ru.zenriza.cinema.city.presentation.PresenterModel
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.util.safeShow
import ru.zenriza.cinema.featured.presentation.FeaturedFragment
import ru.zenriza.cinema.featured.presentation.FeaturedPresenterModel
import ru.zenriza.cinema.featured.presentation.FeaturedViewModel
import ru.zenriza.cinema.release.card.presentation.ReleaseDetailedFragment
import ru.zenriza.cinema.release.card.presentation.ReleasePresenterModel
import ru.zenriza.cinema.repertory.RepertoryNavigator
import ru.zenriza.cinema.shared.model.entity.City
import ru.zenriza.cinema.shared.model.entity.Cinema
import ru.zenriza.cinema.shared.viewmodel.ReleaseViewModel

class RepertoryNavigatorImpl : RepertoryNavigator {

    override fun openSeances(
        fragment: Fragment,
        viewModel: ReleaseViewModel,
        releaseId: String,
        city: City,
        router: AppRouter,
        analyticsScreenInfo: AnalyticsScreenInfo
    ) {
            router.openScreen(
                "release_detailed", ReleaseDetailedFragment.newInstance(
                    viewModel, ReleasePresenterModel(releaseId, city.id), analyticsScreenInfo
                )
            )
    }

    override fun openTrailer(
            fragment: Fragment,
            city: City
    ) {
        // If the fragment has no fragment manager, the run block is skipped and no dialog appears;
        // unlike the splash flow, which passes a null city and tag, this one passes the current
        // city and the "repertory" tag.
        fragment.fragmentManager?.run {
            CitySelectorFragment.factory.newInstance(
                MarkerParcelable(),
                PresenterModel(city, ScreenEventTracker.Screen.MAIN),
                "repertory"
            ).safeShow(this, "CinemaSelector")
        }
    }

    override fun openMovieInfo(
        fragment: Fragment,
        city: City,
        releaseId: String,
        router: AppRouter,
        analyticsScreenInfo: AnalyticsScreenInfo
    ) {

        // Unlike openSeances, this passes no view model, only the city id, the release id and a
        // boolean fixed to false.
        router.openScreen(
            "release_detailed", ReleaseDetailedFragment.newExternalInstance(
                city.id, releaseId, false, analyticsScreenInfo
            )
        )
    }

    override fun openRepertoryInfo(
        fragment: Fragment,
        seanceId: String,
        city: City,
        analyticsScreenInfo: AnalyticsScreenInfo
    ) {

            val intent = Intent()
            // The target activity is addressed by class name through ComponentName, and !! throws
            // NullPointerException if the fragment has no context at call time.
            intent.component = ComponentName(fragment.context!!, "ru.zenriza.cinema.Payment")
            // SELECTED_ACTIVITY repeats the component class name; putExtras below merges this
            // bundle into the intent after the analytics extra is set.
            val args = Bundle().apply {
                putString("seance_id", seanceId)
                putString("SELECTED_SCREEN", "scheme")
                putString("SELECTED_ACTIVITY", "ru.zenriza.cinema.Payment")
            }

            intent.putExtra("analytics_screen_info", analyticsScreenInfo)
            intent.putExtras(args)
            fragment.startActivity(intent)

    }

    override fun openCinemaInfo(
        fragment: Fragment,
        cinema: Cinema,
        city: City,
        router: AppRouter,
        analyticsScreenInfo: AnalyticsScreenInfo
    ) {

            // LocalDate.now() takes the device's current date in the default time zone at call
            // time, so the featured screen is dated to the day the method runs.
            val now = LocalDate.now()
            val vm = FeaturedViewModel(now, cinema = cinema)
            router.openScreen(
                "featured",
                FeaturedFragment.newInstance(
                    vm,
                    FeaturedPresenterModel(city, cinemaId = cinema.id),
                    analyticsScreenInfo
                )
            )
    }
}
