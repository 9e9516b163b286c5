/*
 * Opens a release card from the art module by pushing the "release_detailed" destination through
 * AppRouter. The card's analytics are always tagged with Screen.ART.
 */
package ru.zenriza.cinema

import androidx.fragment.app.Fragment
import ru.zenriza.cinema.art.presentation.ArtNavigator
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.release.card.presentation.ReleaseDetailedFragment
import ru.zenriza.cinema.shared.model.entity.City

internal class ArtReleaseNavigator: ArtNavigator {

    /**
     * The card is built from the city id and the release id alone, unlike the featured path, which
     * hands over a whole Release and a date.
     */
    override fun openRelease(context: Fragment, city: City, releaseId: String, router: AppRouter) {
        // showWholeSchedule makes the opened release card show the whole schedule.
        router.navigateTo("release_detailed",
                ReleaseDetailedFragment.newExternalInstance(
                        cityId = city.id,
                        releaseId = releaseId,
                        showWholeSchedule = true,
                        analyticsScreenInfo = AnalyticsScreenInfo(Screen.ART)))
    }
}
