/*
 * Contract for leaving repertory screens. Each method opens a movie, a seance, a cinema, a trailer
 * or a repertory item from a fragment and passes the city. Most of them also pass analytics info
 * about the calling screen.
 */
package ru.zenriza.cinema.repertory

import androidx.fragment.app.Fragment
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.shared.model.entity.Cinema
import ru.zenriza.cinema.shared.model.entity.City
import ru.zenriza.cinema.shared.viewmodel.ReleaseViewModel

interface RepertoryNavigator {
    /** Открытие информации о выбранном фильме. */
    fun openMovieInfo(fragment: Fragment, city: City, id: String, router: AppRouter, analyticsScreenInfo: AnalyticsScreenInfo)

    /** Открытие информации о выбранном сеансе. */
    fun openSeances(fragment: Fragment, releaseViewModel: ReleaseViewModel, id: String, city: City, router: AppRouter, analyticsScreenInfo: AnalyticsScreenInfo)

    /** Открытие информации о выбранном кинотеатре. */
    fun openCinemaInfo(fragment: Fragment, cinema: Cinema, city: City, router: AppRouter, analyticsScreenInfo: AnalyticsScreenInfo)

    /** Открытие трейлера. */
    fun openTrailer(fragment: Fragment, city: City)

    /**
     * Opens a repertory item by id in the given city. Unlike openMovieInfo, it takes no router.
     */
    fun openRepertoryInfo(fragment: Fragment, id: String, city: City, analyticsScreenInfo: AnalyticsScreenInfo)
}
