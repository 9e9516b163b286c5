/*
 * Provides the two splash-stage entry points. One starts PipelineActivity for a result with
 * request code 1000, marked as coming from the SPLASH screen with its boolean flag set to true.
 * The other shows the city selector dialog with no preselected city. The first returns at once, so
 * the result reaches the activity's own onActivityResult.
 */
package ru.zenriza.cinema

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.zenriza.cinema.city.presentation.CitySelectorFragment
import ru.zenriza.cinema.city.presentation.MarkerParcelable
import ru.zenriza.cinema.city.presentation.PresenterModel
import ru.zenriza.cinema.code.presentation.EnumParcelable
import ru.zenriza.cinema.code.presentation.PipelineActivity
import ru.zenriza.cinema.code.presentation.MarkerParcelable as PipelineMarkerParcelable
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.util.safeShow
import ru.zenriza.cinema.splash.SplashLoginInjector

class SplashNavigatorImpl : SplashLoginInjector {

    override fun inject(activity: FragmentActivity) {
        val intent = PipelineActivity.createIntent(
            activity,
            EnumParcelable(ScreenEventTracker.Screen.SPLASH),
            PipelineMarkerParcelable(),
            true
        )
        activity.startActivityForResult(intent, 1000)
    }

    override fun inject(fragmentManager: FragmentManager) {
        CitySelectorFragment.factory.newInstance(
            MarkerParcelable(),
            PresenterModel(null, ScreenEventTracker.Screen.SPLASH),
            null
        ).safeShow(fragmentManager, "CinemaSelector")
    }

}
