/*
 * Implements ten navigation interfaces at once, so each module can be handed this single object
 * while the real work stays in the nine delegates passed to the constructor. Every override is a
 * one-line expression body that forwards its arguments unchanged to exactly one delegate and
 * returns that delegate's result. The dispatcher keeps no state of its own and imposes no call
 * order. Methods that share a name differ only in their parameter lists and can reach different
 * delegates, as noted at each pair below.
 */
package ru.zenriza.cinema

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import org.threeten.bp.LocalDate
import ru.zenriza.cinema.art.presentation.ArtNavigator
import ru.zenriza.cinema.confirm.FragmentInjector
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.navigation.Marker
import ru.zenriza.cinema.featured.FeaturedNavigator
import ru.zenriza.cinema.menu.MenuNavigator
import ru.zenriza.cinema.payment.presentation.PaymentCallback
import ru.zenriza.cinema.release.card.ReleaseCardNavigator
import ru.zenriza.cinema.repertory.RepertoryNavigator
import ru.zenriza.cinema.shared.model.entity.Cinema
import ru.zenriza.cinema.shared.model.entity.City
import ru.zenriza.cinema.shared.model.entity.Release
import ru.zenriza.cinema.shared.model.entity.ScheduleEntry
import ru.zenriza.cinema.shared.model.entity.SeanceDisplaySettings
import ru.zenriza.cinema.shared.viewmodel.ReleaseMixedModel
import ru.zenriza.cinema.shared.viewmodel.ReleaseViewModel
import ru.zenriza.cinema.shared.viewmodel.SeanceMixedModel
import ru.zenriza.cinema.shared.viewmodel.UserInfo
import ru.zenriza.cinema.splash.SplashLoginInjector
import ru.zenriza.cinema.ticket.TicketNavigator

/**
 * Диспетчер вызовов между модулями
 */
class AppActionDispatcher(private val featuredListener: FeaturedNavigator,
                          private val paymentListener: PaymentCallback,
                          private val ticketListener: TicketNavigator,
                          private val repertoryListener: RepertoryNavigator,
                          private val splashActionListener: SplashLoginInjector,
                          private val artActionListener: ArtNavigator,
                          private val releaseCardListener: ReleaseCardNavigator,
                          private val menuActionListener: MenuNavigator,
                          private val confirmActionListener: FragmentInjector) :
        ArtNavigator, FragmentInjector, Marker, FeaturedNavigator, MenuNavigator, PaymentCallback,
        ReleaseCardNavigator, RepertoryNavigator, SplashLoginInjector, TicketNavigator {

    /**
     * Returns whatever Intent the ticket delegate builds, including null, so callers have to check
     * the result before starting it.
     */
    override fun createTicketIntent(context: Context, saleId: String, saleToken: String, fromScreen: ScreenEventTracker.Screen): Intent? =
            ticketListener.createTicketIntent(context, saleId, saleToken, fromScreen)

    /**
     * Results passed here reach the featured delegate. The similarly shaped onActivityResult below
     * goes to the release card delegate instead, so the method the caller picks decides which
     * module sees the result.
     */
    override fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) =
            featuredListener.handleActivityResult(activity, requestCode, resultCode, data)

    override fun openTicket(activity: Activity, key: String) =
            ticketListener.openTicket(activity, key)

    /**
     * showFragment and showFragmentWithParams both go to the menu delegate.
     */
    override fun showFragment(fragment: Fragment) =
            menuActionListener.showFragment(fragment)

    override fun showTicketDialog(fragment: Fragment, requestCode: Int, saleId: String, saleToken: String, cancelable: Boolean, count: Int, analyticsScreenInfo: AnalyticsScreenInfo) =
            ticketListener.showTicketDialog(fragment, requestCode, saleId, saleToken, cancelable, count, analyticsScreenInfo)

    override fun openRepertoryInfo(fragment: Fragment, seanceId: String, city: City, analyticsScreenInfo: AnalyticsScreenInfo) =
            repertoryListener.openRepertoryInfo(fragment, seanceId, city, analyticsScreenInfo)

    /**
     * The date is passed through untouched. The same applies to openSchedule and openBooking.
     */
    override fun openRelease(fragment: Fragment, initialDate: LocalDate, city: City, release: Release, router: AppRouter, analyticsScreenInfo: AnalyticsScreenInfo) =
            featuredListener.openRelease(fragment, initialDate, city, release, router, analyticsScreenInfo)

    /**
     * This openSchedule overload takes mixed models and goes to the release card delegate. The
     * overload that takes a ScheduleEntry, a date and a cinema list goes to the featured delegate.
     */
    override fun openSchedule(fragment: Fragment, releaseMixedModel: ReleaseMixedModel, seanceMixedModel: SeanceMixedModel, analyticsScreenInfo: AnalyticsScreenInfo) =
            releaseCardListener.openSchedule(fragment, releaseMixedModel, seanceMixedModel, analyticsScreenInfo)

    override fun openSeances(fragment: Fragment, viewModel: ReleaseViewModel, releaseId: String, city: City, router: AppRouter, analyticsScreenInfo: AnalyticsScreenInfo) =
            repertoryListener.openSeances(fragment, viewModel, releaseId, city, router, analyticsScreenInfo)

    override fun showFragmentWithParams(fragment: Fragment, userInfo: UserInfo) =
            menuActionListener.showFragmentWithParams(fragment, userInfo)

    override fun openCinemaInfo(fragment: Fragment, cinema: Cinema, city: City, router: AppRouter, analyticsScreenInfo: AnalyticsScreenInfo) =
            repertoryListener.openCinemaInfo(fragment, cinema, city, router, analyticsScreenInfo)

    override fun openSchedule(fragment: Fragment, seance: ScheduleEntry, city: City, seanceDisplaySettings: SeanceDisplaySettings, release: Release, initialDate: LocalDate, cinemas: List<Cinema>, analyticsScreenInfo: AnalyticsScreenInfo) =
            featuredListener.openSchedule(fragment, seance, city, seanceDisplaySettings, release, initialDate, cinemas, analyticsScreenInfo)

    override fun openSeance(fragment: Fragment, city: City) =
            featuredListener.openSeance(fragment, city)

    /**
     * This four-argument openRelease goes to the art delegate. The overload that takes a Release
     * and a date goes to the featured delegate.
     */
    override fun openRelease(fragment: Fragment, city: City, releaseId: String, router: AppRouter) =
            artActionListener.openRelease(fragment, city, releaseId, router)

    override fun openMovieInfo(fragment: Fragment, city: City, releaseId: String, router: AppRouter, analyticsScreenInfo: AnalyticsScreenInfo) =
            repertoryListener.openMovieInfo(fragment, city, releaseId, router, analyticsScreenInfo)

    /**
     * The inject overloads for an activity and for a fragment manager go to the splash delegate,
     * but inject(Fragment) goes to the confirm delegate.
     */
    override fun inject(activity: FragmentActivity) =
            splashActionListener.inject(activity)

    override fun inject(fragmentManager: FragmentManager) =
            splashActionListener.inject(fragmentManager)

    /**
     * Image display is served by the payment-callback delegate, which receives only the URL, the
     * title and the router.
     */
    override fun show(imageUrl: String, imageTitle: String, router: AppRouter) =
            paymentListener.show(imageUrl, imageTitle, router)

    /**
     * openSubscriptionDialog and openReleaseLink both go to the release card delegate, passing the
     * router along with the poster data.
     */
    override fun openSubscriptionDialog(posterUrls: List<String>, position: Int, router: AppRouter) =
            releaseCardListener.openSubscriptionDialog(posterUrls, position, router)

    override fun openBooking(initialDate: LocalDate, city: City, appliedFilter: String, router: AppRouter, cinema: Cinema?) =
            featuredListener.openBooking(initialDate, city, appliedFilter, router, cinema)

    /**
     * showSeance and showSeanceDetails pass the same three arguments to the menu delegate, so only
     * that delegate makes them differ.
     */
    override fun showSeance(router: AppRouter, cityId: Long, cinemaId: Long) =
            menuActionListener.showSeance(router, cityId, cinemaId)

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) =
            releaseCardListener.onActivityResult(activity, requestCode, resultCode, data)

    override fun inject(fragment: Fragment) =
            confirmActionListener.inject(fragment)

    override fun openTrailer(fragment: Fragment, city: City) =
            repertoryListener.openTrailer(fragment, city)

    override fun openReleaseLink(posterUrl: String, posterTitle: String, router: AppRouter) =
            releaseCardListener.openReleaseLink(posterUrl, posterTitle, router)

    override fun showSeanceDetails(router: AppRouter, cityId: Long, cinemaId: Long) =
            menuActionListener.showSeanceDetails(router, cityId, cinemaId)
}
