/*
 * Loads one news article and turns it into the model the fragment displays. The presenter's
 * dependencies are lateinit fields that the fragment's Dagger component fills in onCreate, after
 * Moxy has created the presenter, so they are set before onFirstViewAttach and source run. On
 * first attach the presenter records the transition into the single-news screen. The source method
 * fetches the article by id and maps its title, parsed date, body and big image URL into a
 * NewsInfoViewModel.
 */
package ru.zenriza.cinema.repertory.presentation.news.news_info

import javax.inject.Inject
import moxy.InjectViewState
import ru.zenriza.cinema.f.mvp.ContentPresenter
import ru.zenriza.cinema.core.DateTimeFormatters
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.util.parseDateTime as parseDateWith
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.repertory.model.NewsService
import rx.Observable

@InjectViewState
class NewsInfoPresenter : ContentPresenter<NewsInfoViewModel, NewsInfoView>(),
        ThrowableHandler {

    @Inject
    lateinit var newsService: NewsService

    @Inject
    lateinit var presenterModel: NewsInfoPresenterModel

    @Inject
    lateinit var analytics: ScreenEventTracker

    @Inject
    lateinit var errorHandler: ErrorHandler
    /**
     * Error classification is delegated to the injected errorHandler.
     */
    override fun getClassifier() = errorHandler

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Only arrivals from REPERTORY or NEWS are tracked, each as a transition to SINGLE_NEWS;
        // any other origin logs nothing.
        when (presenterModel.fromScreen) {
            ScreenEventTracker.Screen.REPERTORY -> analytics.trackScreenTransition(ScreenEventTracker.Screen.SINGLE_NEWS,
                    ScreenEventTracker.Screen.REPERTORY)
            ScreenEventTracker.Screen.NEWS -> analytics.trackScreenTransition(ScreenEventTracker.Screen.SINGLE_NEWS, ScreenEventTracker.Screen.NEWS)
            else -> {}
        }
    }

    override fun source(): Observable<NewsInfoViewModel> {
        // The server's date string is parsed with the yyyyMMddTHHmmssSSS formatter, and the
        // fragment later formats the result as dayMonthTime.
        return newsService.getArticle(presenterModel.newsId).map {
            NewsInfoViewModel(
                    it.title,
                    it.createdDateString.parseDateWith(
                            DateTimeFormatters.yyyyMMddTHHmmssSSS
                    ),
                    it.body,
                    it.image.big
            )
        }
    }
}
