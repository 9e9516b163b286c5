/*
 * Supplies the cinema info screen with one CinemaInfoViewModel and records which section the user
 * came from. A preset URL in the injected presenter model is emitted directly. Otherwise the
 * service fetches the cinema's about text by id. All fields are injected by the fragment's Dagger
 * component.
 */
package ru.zenriza.cinema.repertory.presentation.info

import javax.inject.Inject
import moxy.InjectViewState
import ru.zenriza.cinema.f.mvp.ContentPresenter
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.repertory.model.CinemaInfoService
import rx.Observable

@InjectViewState
class CinemaInfoPresenter : ContentPresenter<CinemaInfoViewModel, CinemaInfoView>(), ThrowableHandler {

    @Inject
    lateinit var cinemaInfoService: CinemaInfoService

    @Inject
    lateinit var presenterModel: CinemaInfoPresenterModel

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var analytics: ScreenEventTracker

    /**
     * The injected ErrorHandler acts as the classifier for ThrowableHandler.
     */
    override fun getClassifier() = errorHandler

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The section logged depends on the flag: FOOTER when the app has a single cinema, CINEMAS
        // otherwise.
        if (presenterModel.isSingleCinemaInApp) {
            analytics.trackSectionTransition(
                screen = ScreenEventTracker.Screen.ABOUT_CINEMA,
                section = ScreenEventTracker.ScreenSection.FOOTER
            )
        } else {
            analytics.trackSectionTransition(
                screen = ScreenEventTracker.Screen.ABOUT_CINEMA,
                section = ScreenEventTracker.ScreenSection.CINEMAS
            )
        }
    }

    /**
     * With a URL set, no request is made. Otherwise cinemaId must be non-null. Only the first
     * returned entry's about text is used, and an empty list maps to null.
     */
    override fun source(): Observable<CinemaInfoViewModel> = presenterModel.cinemaInfoUrl?.let { Observable.just(CinemaInfoViewModel(cinemaInfoUrl = it)) }
    ?: cinemaInfoService.getCinemaAbout(presenterModel.cinemaId!!).map<CinemaInfoViewModel> { it.firstOrNull()?.let { about -> CinemaInfoViewModel(about.about) } }
}
