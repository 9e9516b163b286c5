/*
 * Declares the navigation contract the featured screens use to open a release, booking, seance and
 * schedule screens, and to pass activity results back. Every open method takes the current City.
 * Most also take the Fragment or router to navigate from, and the release and schedule calls carry
 * AnalyticsScreenInfo. Implementations are supplied elsewhere.
 */
package ru.zenriza.cinema.featured

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import org.threeten.bp.LocalDate
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.shared.model.entity.Cinema
import ru.zenriza.cinema.shared.model.entity.City
import ru.zenriza.cinema.shared.model.entity.Release
import ru.zenriza.cinema.shared.model.entity.ScheduleEntry
import ru.zenriza.cinema.shared.model.entity.SeanceDisplaySettings

interface FeaturedNavigator {
    fun openRelease(
        fragment: Fragment,
        day: LocalDate,
        city: City,
        release: Release,
        router: AppRouter,
        analyticsScreenInfo: AnalyticsScreenInfo
    )

    /**
     * cinemaId is nullable, so booking can be opened without choosing a cinema; the release is
     * identified by its code string rather than a Release object.
     */
    fun openBooking(
        date: LocalDate,
        city: City,
        releaseCode: String,
        router: AppRouter,
        cinemaId: Cinema?
    )

    fun openSeance(
        fragment: Fragment,
        city: City
    )

    fun openSchedule(
        context: Fragment,
        model: ScheduleEntry,
        city: City,
        seanceDisplaySettings: SeanceDisplaySettings,
        release: Release,
        dayToSelect: LocalDate,
        cinemas: List<Cinema>,
        analyticsScreenInfo: AnalyticsScreenInfo
    )

    fun handleActivityResult(
        fragment: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    )
}
