/*
 * Loads one page's content for PageView. When the first view attaches, it records a screen event.
 * source() asks PageService for the page by page id and cinema id and keeps only its body.
 * ContentPresenter drives the loading, content and error states from that stream, and errorHandler
 * classifies the failures. The fragment injects the fields after it constructs the presenter.
 */
package ru.zenriza.cinema.menu.page

import javax.inject.Inject
import moxy.InjectViewState
import ru.zenriza.cinema.f.mvp.ContentPresenter
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.menu.main.model.PageService
import rx.Observable

@InjectViewState
class PagePresenter(private val presenterModel: PagePresenterModel) :
    ContentPresenter<PageContent, PageView>(), ThrowableHandler {

  /**
   * Filled in by the fragment's Dagger component after construction, so the field cannot be used
   * from the constructor.
   */
  @Inject
  lateinit var pageService: PageService

  @Inject
  lateinit var errorHandler: ErrorHandler

  @Inject
  lateinit var analytics: ScreenEventTracker

  override fun onFirstViewAttach() {
    super.onFirstViewAttach()
    analytics.trackScreen(ScreenEventTracker.Screen.CUSTOM_PAGE)
  }

  /**
   * Any other fields of the service result are dropped. The page id and cinema id come from the
   * fragment's arguments.
   */
  override fun source(): Observable<PageContent> {
    return pageService.getPage(presenterModel.pageId, presenterModel.cinemaId)
        .map {
          PageContent(
              body = it.body
          )
        }
  }

  /**
   * Gives the injected error handler as the classifier for failures.
   */
  override fun getClassifier() = errorHandler
}
