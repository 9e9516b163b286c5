/*
 * Drives the release card screen. On first attach it reports the screen view, tagged with the
 * screen the user came from. source() loads the detailed release info and skips responses without
 * a release. It pairs each response with the locally stored subscription flag through
 * mapToContent, then builds the view model and parses the seance dates.
 * subscribeReleaseSaleStartNotification chains a server subscription with local storage, and an
 * Error334 outcome is recovered by storing locally. On success it re-shows the current content
 * marked as subscribed. The nested Action and Func classes each hold the presenter and read its
 * fields at the moment they are called.
 */
package ru.zenriza.cinema.release.card.presentation

import javax.inject.Inject
import moxy.InjectViewState
import ru.zenriza.cinema.f.mvp.ContentPresenter
import ru.zenriza.cinema.core.DateTimeFormatters
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen
import ru.zenriza.cinema.core.model.TokenProvider
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.util.parseDate
import ru.zenriza.cinema.error.codes.Error334
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.release.card.model.ReleaseCardService
import ru.zenriza.cinema.release.card.model.SubscriptionStorage
import ru.zenriza.cinema.shared.model.entity.ScheduleInfo
import ru.zenriza.cinema.shared.viewmodel.ReleaseMixedModel
import ru.zenriza.cinema.release.card.model.SubscribeReleaseSaleStartParams
import rx.Completable
import rx.Observable
import rx.Single
import rx.functions.Action0
import rx.functions.Action1
import rx.functions.Func1

@InjectViewState
class ReleaseDetailedPresenter : ContentPresenter<ReleaseDetailedViewModel, ReleaseCardView>(),
    ThrowableHandler {

    /**
     * Its id keys both the server calls and the local SubscriptionStorage entries; cityId narrows
     * the detailed info request.
     */
    @Inject
    lateinit var presenterModel: ReleasePresenterModel

    @Inject
    lateinit var analyticsScreenInfo: AnalyticsScreenInfo

    @Inject
    lateinit var analytics: ScreenEventTracker

    @Inject
    lateinit var errorHandler: ErrorHandler

    override fun getClassifier(): ErrorHandler = errorHandler

    @Inject
    lateinit var releaseCardService: ReleaseCardService

    @Inject
    lateinit var modelProvider: TokenProvider

    @Inject
    lateinit var releaseManager: SubscriptionStorage

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Only the listed origins are reported, and any other origin sends nothing. Only REPERTORY
        // also passes the repertory group and banner id.
        when (analyticsScreenInfo.startedFromScreen) {
            Screen.REPERTORY -> {
                analytics.trackScreenFull(
                    currentScreen = Screen.RELEASE,
                    from = Screen.REPERTORY,
                    section = analyticsScreenInfo.startedFromRepertoryGroup,
                    bannerId = analyticsScreenInfo.bannerId
                )
            }
            Screen.FEATURED -> {
                analytics.trackScreenFull(
                    currentScreen = Screen.RELEASE,
                    from = Screen.FEATURED
                )
            }
            Screen.ART -> {
                analytics.trackScreenFull(
                    currentScreen = Screen.RELEASE,
                    from = Screen.ART
                )
            }
            Screen.PUSH_RELEASE -> {
                analytics.trackScreenFull(
                    currentScreen = Screen.RELEASE,
                    from = Screen.PUSH_RELEASE
                )
            }
            Screen.PUSH_PREMIERES -> {
                analytics.trackScreenFull(
                    currentScreen = Screen.RELEASE,
                    from = Screen.PUSH_PREMIERES
                )
            }
            Screen.PUSH_CUSTOM -> {
                analytics.trackScreenFull(
                    currentScreen = Screen.RELEASE,
                    from = Screen.PUSH_CUSTOM
                )
            }
            Screen.DEEPLINK_RELEASE -> {
                analytics.trackScreenFull(
                    currentScreen = Screen.RELEASE,
                    from = Screen.DEEPLINK_RELEASE
                )
            }
            Screen.DEEPLINK_WIDGET_RELEASE -> {
                analytics.trackScreenFull(
                    currentScreen = Screen.RELEASE,
                    from = Screen.DEEPLINK_WIDGET_RELEASE
                )
            }
            else -> {
            }
        }
    }

    override fun source(): Observable<ReleaseDetailedViewModel> {
        // each release info is paired with its sale start subscription flag
        return releaseCardService
            .getReleaseDetailedInfo(presenterModel.id, presenterModel.cityId)
            .filter(ReleasePresenceFilter.instance).flatMapSingle(this::mapToContent)
            .map { (scheduleInfo, isSubscribedSaleStartNotification) ->
                val (release, calendar, cinemas, seanceDisplaySettings) = scheduleInfo
                ReleaseDetailedViewModel(
                    releaseMixedModel = ReleaseMixedModel(
                        release!!.toViewModel(),
                        release.toPresenterModel()
                    ),
                    cinemas = cinemas,
                    seanceDisplaySettings = seanceDisplaySettings,
                    seanceDates = calendar.seanceDates.map {
                        // Each seance date string is read with the yyyyMMdd pattern, so the
                        // calendar strings must follow that layout.
                        it.parseDate(DateTimeFormatters.yyyyMMdd)
                    },
                    isSubscribedForSaleStartNotification = isSubscribedSaleStartNotification,
                    initialDate = presenterModel.date
                )
            }
    }

    /**
     * Pairs the schedule info with releaseManager.isSubscribed for the same release id; that flag
     * becomes isSubscribedForSaleStartNotification in the view model.
     */
    private fun mapToContent(scheduleInfo: ScheduleInfo)
        : Single<Pair<ScheduleInfo, Boolean>> {
        // The Boolean from isSubscribed becomes the second half of the pair that source()
        // destructures.
        return releaseManager.isSubscribed(presenterModel.id).map(
            Func1<Boolean, Pair<ScheduleInfo, Boolean>> {
                scheduleInfo to it
            })
    }

    private class ReleasePresenceFilter : Func1<ScheduleInfo, Boolean> {
        companion object {
            val instance = ReleasePresenceFilter()
        }

        override fun call(info: ScheduleInfo): Boolean = info.release != null
    }

    /**
     * Runs from doAfterTerminate, so the subscription field is reset after either completion or
     * error.
     */
    private class SubscriptionClearer(private val presenter: ReleaseDetailedPresenter) : Action0 {
        override fun call() {
            presenter.subscription = null
        }
    }

    private class ErrorDisplayAction(private val presenter: ReleaseDetailedPresenter) : Action1<Throwable> {
        override fun call(error: Throwable) {
            // The raw throwable is first passed through mapError, and the view only receives the
            // mapped result.
            presenter.viewState.showError(presenter.mapError(error))
        }
    }

    // falls back to the release manager when the error maps to Error334
    private class ReleaseErrorRecovery(private val presenter: ReleaseDetailedPresenter)
        : Func1<Throwable, Completable> {
        /**
         * A mapped Error334 is the only case turned into a releaseManager.subscribe call for this
         * release; every other error is handed to Completable.error unchanged.
         */
        override fun call(error: Throwable): Completable {
            // The check is made on the mapped error, not on the raw throwable, so it depends on
            // how mapError classifies it.
            return if (presenter.mapError(error) is Error334) {
                presenter.releaseManager.subscribe(presenter.presenterModel.id)
            } else {
                Completable.error(error)
            }
        }
    }

    private class ReminderContentAction(private val presenter: ReleaseDetailedPresenter) : Action0 {
        override fun call() {
            // If no content has been loaded yet, nothing is shown and no analytics event is sent.
            presenter.content?.let {
                // Copies every field and only forces isSubscribedForSaleStartNotification to true, so the view shows the
                // reminder as set without a new load.
                val updatedContent = ReleaseDetailedViewModel(
                    releaseMixedModel = it.releaseMixedModel,
                    cinemas = it.cinemas,
                    seanceDates = it.seanceDates,
                    seanceDisplaySettings = it.seanceDisplaySettings,
                    isSubscribedForSaleStartNotification = true,
                    initialDate = it.initialDate
                )

                // The event is sent only on a successful subscription while content is present.
                presenter.analytics.sendEvent(ANALYTICS_TAG)
                presenter.viewState.showContent(updatedContent)
            }
        }
    }

    /**
     * Subscribes this device to the release's sale start and keeps the subscription locally.
     */
    fun subscribeReleaseSaleStartNotification() {
        // The order is server request, then local storage. If either step fails with an error that
        // maps to Error334, recovery still stores the id locally, and the completion path updates
        // the view. Any other error reaches ErrorDisplayAction. Assigning here replaces any
        // previous subscription held in the field.
        subscription = releaseCardService
            .subscribeReleaseSaleStartNotification(SubscribeReleaseSaleStartParams(modelProvider.getToken().orEmpty(), presenterModel.id.toInt()))
            .andThen(releaseManager.subscribe(presenterModel.id))
            .onErrorResumeNext(ReleaseErrorRecovery(this))
            .doAfterTerminate(SubscriptionClearer(this))
            .subscribe(ReminderContentAction(this), ErrorDisplayAction(this))
    }

    companion object {
        /**
         * This is the event name that ReminderContentAction sends after a successful subscription.
         */
        private const val ANALYTICS_TAG = "напоминание о старте продаж релиза"
    }
}
