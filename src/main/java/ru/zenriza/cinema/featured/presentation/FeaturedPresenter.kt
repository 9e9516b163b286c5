/*
 * Loads the featured screen info for a city and cinema and splits it into one
 * FeaturedListPresenterModel per seance date. It also reports the screen to analytics whenever a
 * view attaches. source() parses the calendar dates and gives every per-date model the same city,
 * display settings, cinemas and applied qualifier filter. Results without dates emit nothing.
 */
package ru.zenriza.cinema.featured.presentation

import moxy.InjectViewState
import ru.zenriza.cinema.core.DateTimeFormatters
import rx.Observable
import ru.zenriza.cinema.f.mvp.ContentAttachPresenter
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.util.parseDate
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.featured.model.FeaturedService

@InjectViewState
class FeaturedPresenter(
    private val presenterModel: FeaturedPresenterModel,
    var pushData: AnalyticsScreenInfo?
) : ContentAttachPresenter<FeaturedContentViewModel, FeaturedView>(), ThrowableHandler {

    lateinit var service: FeaturedService

    lateinit var errorHandler: ErrorHandler

    lateinit var analytics: ScreenEventTracker

    override fun getClassifier(): ErrorHandler = errorHandler

    override fun mapError(error: Throwable) = super<ThrowableHandler>.mapError(error)

    override fun attachView(view: FeaturedView) {
        super.attachView(view)
        // Opening from a premieres push is tracked with that screen as its origin; any other or
        // null pushData tracks the featured screen alone.
        when (pushData?.startedFromScreen) {
            Screen.PUSH_PREMIERES ->
                analytics.trackScreenFull(Screen.FEATURED, Screen.PUSH_PREMIERES)
            else -> analytics.trackScreenFull(Screen.FEATURED)
        }
    }

    /**
     * Calendar dates are parsed with the yyyyMMdd formatter, so the strings must match it. The
     * models keep the same order as the parsed dates.
     */
    override fun source(): Observable<FeaturedContentViewModel> = service.getInfo(
        presenterModel.city.id,
        presenterModel.cinemaId
    ).map { info ->
        val dates = info.calendar.seanceDates.map { it.parseDate(DateTimeFormatters.yyyyMMdd) }
        FeaturedContentViewModel(
            dates,
            dates.map {
                FeaturedListPresenterModel(
                    presenterModel.city,
                    info.seanceDisplaySettings,
                    info.cinemas,
                    it,
                    presenterModel.appliedQualifierFilter
                )
            }
        )
    }
        .filter { it.dates.isNotEmpty() }
}
