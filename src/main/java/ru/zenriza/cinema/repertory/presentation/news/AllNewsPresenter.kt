/*
 * Drives the news list screen: on first view attach it records a transition into the news screen,
 * and source() loads articles for the city and optional cinema in the injected PresenterModel,
 * wrapping them in the view model.
 */
package ru.zenriza.cinema.repertory.presentation.news

import javax.inject.Inject
import moxy.InjectViewState
import ru.zenriza.cinema.f.mvp.ContentAttachPresenter
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.repertory.model.NewsService
import rx.Observable

@InjectViewState
class AllNewsPresenter : ContentAttachPresenter<AllNewsViewModel, AllNewsView>(), ThrowableHandler {

    /**
     * All four injected fields are lateinit, so injection must finish before onFirstViewAttach or
     * source runs, or access throws.
     */
    @Inject
    lateinit var newsService: NewsService

    @Inject
    lateinit var presenterModel: PresenterModel

    @Inject
    lateinit var analytics: ScreenEventTracker

    @Inject
    lateinit var errorHandler: ErrorHandler

    override fun getClassifier(): ErrorHandler = errorHandler

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Only arrivals from repertory or menu are tracked; any other origin records nothing.
        when (presenterModel.fromScreen) {
            Screen.REPERTORY -> analytics.trackScreenTransition(Screen.NEWS, from = Screen.REPERTORY)
            Screen.MENU -> analytics.trackScreenTransition(Screen.NEWS, from = Screen.MENU)
            else -> {}
        }
    }

    // Loads the articles and wraps them into the screen's view model
    override fun source(): Observable<AllNewsViewModel> = newsService.getArticles(presenterModel.cityId, presenterModel.cinemaId)
            .map {
                AllNewsViewModel(it.articles)
            }
}
