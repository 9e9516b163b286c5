package ru.zenriza.cinema.featured

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import org.threeten.bp.e
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.shared.model.entity.Cinema
import ru.zenriza.cinema.shared.model.entity.City
import ru.zenriza.cinema.shared.model.entity.Release
import ru.zenriza.cinema.shared.model.entity.ScheduleEntry
import ru.zenriza.cinema.shared.model.entity.SeanceDisplaySettings

/**
 * Navigation actions for the featured screens. The router is passed on each call, not held.
 */
interface FeaturedNavigator {
    fun openRelease(
        fragment: Fragment,
        date: e,
        city: City,
        release: Release,
        appRouter: AppRouter,
        analyticsScreenInfo: AnalyticsScreenInfo
    )

    fun openBooking(
        date: e,
        city: City,
        id: String,
        remoteRouter: AppRouter,
        scheduleFilter: Cinema?
    )

    fun openSeance(
        fragment: Fragment,
        city: City
    )

    fun openSchedule(
        fragment: Fragment,
        scheduleEntry: ScheduleEntry,
        city: City,
        seanceSettings: SeanceDisplaySettings,
        release: Release,
        date: e,
        favoredCinemas: List<Cinema>,
        analyticsScreenInfo: AnalyticsScreenInfo
    )

    /**
     * Receives the Activity, not a Fragment, despite the parameter name.
     */
    fun handleActivityResult(
        fragment: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    )
}
