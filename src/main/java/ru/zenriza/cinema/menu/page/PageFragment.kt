/*
 * Screen that shows one HTML page in a WebView. It is built with newInstance, which packs the page
 * ids and title into the arguments. onCreate reads them before the presenter is created and
 * injected. The presenter loads the content, and the fragment switches between the loading, error
 * and content states in response. The router is taken from the host activity in onStart and used
 * by the toolbar's back arrow.
 */
package ru.zenriza.cinema.menu.page

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.page.*
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.enableDarkThemeSupport
import ru.zenriza.cinema.core.util.makeGone
import ru.zenriza.cinema.core.util.makeVisible
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.core.util.setupToolbarWithTitle
import ru.zenriza.cinema.design.R as DesignR
import ru.zenriza.cinema.error.codes.FallbackErrorHandler
import ru.zenriza.cinema.error.presentation.common.R as ErrorR
import ru.zenriza.cinema.error.view.ErrorView2
import ru.zenriza.cinema.menu.R
import ru.zenriza.cinema.menu.page.di.DaggerPageComponent
import ru.zenriza.cinema.widget.state.StateView

class PageFragment : MvpAppCompatFragment(), ResourcesProvider, ErrorView2, PageView {

  lateinit var presenterModel: PagePresenterModel
  lateinit var viewModel: PageScreenViewModel

  @InjectPresenter
  lateinit var presenter: PagePresenter

  /**
   * Stays null until onStart, so a back tap before then does nothing.
   */
  private var router: AppRouter? = null

  @ProvidePresenter
  fun providePresenter() = PagePresenter(presenterModel)

  /**
   * The arguments are read before super.onCreate because Moxy creates the presenter there through
   * providePresenter, which needs presenterModel.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    presenterModel = arguments!!.getParcelable(ARG_PRESENTER_MODEL)!!
    viewModel = arguments!!.getParcelable(ARG_VIEW_MODEL)!!
    super.onCreate(savedInstanceState)

    // Injection runs after super.onCreate, since only then does the presenter exist.
    DaggerPageComponent.builder()
        .setAppComponent((activity!!.application as HasScreenComponent).settings)
        .build()
        .inject(presenter)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View = inflater.inflate(R.layout.page, container, false)

  override fun onStart() {
    super.onStart()
    // Fails if the host activity is missing or does not implement Routable.
    router = (activity as Routable?)!!.router
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    toolbar.setupToolbarWithTitle(viewModel.title, DesignR.drawable.arrow_back) {
      router?.back()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Gives the error view the container in which its error state is drawn.
   */
  override fun stateView(): StateView = state_container

  /**
   * Each state change is posted to the UI thread, so the presenter can call these methods from any
   * thread.
   */
  override fun showLoading() = runOnUiThread {
    state_container.showLoading<View>()
    // The safe call skips hiding the WebView when its view is gone.
    page_web?.makeGone()
  }

  override fun showEmpty() = runOnUiThread {
    // An empty result shows the same retry error as a failed load, and retrying loads the content
    // again.
    showErrorWithAction(FallbackErrorHandler, ErrorR.string.error_action_update) {
      presenter.loadContent()
    }
    page_web?.makeGone()
  }

  // The given error is not shown; the fallback error with a retry action is used instead
  override fun showError(error: Any?) = runOnUiThread {
    showErrorWithAction(FallbackErrorHandler, ErrorR.string.error_action_update) {
      presenter.loadContent()
    }
    page_web?.makeGone()
  }

  /**
   * Unlike the other states, this uses page_web without a null check.
   */
  override fun showContent(content: PageContent) = runOnUiThread {
    state_container.showContent<View>()
    page_web.makeVisible()
    // JavaScript and DOM storage are turned on before the body is loaded, so scripts in the page
    // can run.
    page_web.apply { enableDarkThemeSupport() }.also {
      it.settings.javaScriptEnabled = true
      it.settings.domStorageEnabled = true
      // Downloads are handed over to an external app
      it.setDownloadListener { url, _, _, _, _ ->
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        try {
          startActivity(intent)
        } catch (e: ActivityNotFoundException) {
          // No installed app can open the link, so the download is skipped.
        }
      }
      // The body is loaded as UTF-8 HTML with an empty base URL and history URL.
      it.loadDataWithBaseURL("", content.body, "text/html", "UTF-8", "")
    }
  }

  companion object {

    private const val ARG_PRESENTER_MODEL = "presenter_model"

    private const val ARG_VIEW_MODEL = "view_model"

    /**
     * This is the only path that fills the arguments, and onCreate reads both values with !!.
     */
    fun newInstance(viewModel: PageScreenViewModel, presenterModel: PagePresenterModel) = PageFragment().apply {
      arguments = Bundle().apply {
        putParcelable(ARG_PRESENTER_MODEL, presenterModel)
        putParcelable(ARG_VIEW_MODEL, viewModel)
      }
    }
  }
}
