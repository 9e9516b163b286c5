/*
 * Shows information about a cinema in a WebView, either by loading a page URL or by rendering an
 * HTML string, inside a state container that switches between loading, content and error. onCreate
 * reads the presenter model from the arguments and injects the Moxy-created presenter through a
 * Dagger component. The presenter then calls showLoading, showContent, showError or showEmpty. The
 * router comes from the host activity in onStart and backs the toolbar's back icon.
 */
package ru.zenriza.cinema.repertory.presentation.info

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.cinema_info.*
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.navigation.ScreenView
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.enableDarkThemeSupport
import ru.zenriza.cinema.core.util.makeGone
import ru.zenriza.cinema.core.util.makeVisible
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.core.util.setupToolbar
import ru.zenriza.cinema.error.codes.FallbackErrorHandler
import ru.zenriza.cinema.error.view.ErrorView2
import ru.zenriza.cinema.repertory.R
import ru.zenriza.cinema.repertory.di.CinemaInfoServiceModule
import ru.zenriza.cinema.repertory.di.DaggerCinemaInfoComponent
import ru.zenriza.cinema.widget.state.StateView

class CinemaInfoFragment : MvpAppCompatFragment(),
    ResourcesProvider,
    ErrorView2,
    CinemaInfoView {

    companion object;

    @InjectPresenter
    lateinit var presenter: CinemaInfoPresenter

    override fun stateView(): StateView = state_container

    private var router: AppRouter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must hold a CinemaInfoPresenterModel under "presenterModel", and the
        // application must implement HasScreenComponent. Either one missing makes the non-null
        // assertion or the cast throw.
        val presenterModel = arguments!!.getParcelable<CinemaInfoPresenterModel>("presenterModel")!!
        DaggerCinemaInfoComponent.builder()
            .setCinemaInfoModule(
                CinemaInfoServiceModule(presenterModel = presenterModel)
            )
            .setCoreComponent(
                (activity!!.application as HasScreenComponent).settings
            )
            .build()
            .inject(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.cinema_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back icon reaches the router through a safe call, so a tap before onStart assigns
        // the router does nothing.
        toolbar.setupToolbar(
            titleRes = R.string.repertory_cinema_info_title,
            iconRes = ru.zenriza.cinema.design.R.drawable.arrow_back,
            iconClickListener = { router?.back() }
        )
    }

    override fun onStart() {
        super.onStart()
        // The host activity must implement Routable. Otherwise the cast throws, and a null
        // activity fails the non-null assertion.
        router = (activity as Routable?)!!.router
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Hides the host screen's own content when the host is a ScreenView, so only this
        // fragment's page shows.
        if (activity is ScreenView) {
            (activity as ScreenView).hideContent()
        }
    }

    override fun showContent(content: CinemaInfoViewModel) {
        runOnUiThread {
            state_container.showContent()
            cinema_info_web.makeVisible()
            with(cinema_info_web) {
                enableDarkThemeSupport()
                with(settings) {
                    // JavaScript and DOM storage are turned on so that scripted pages in the info
                    // content can run.
                    javaScriptEnabled = true
                    domStorageEnabled = true
                }
                // Downloads are not handled inside the WebView. Each download URL goes out as an
                // ACTION_VIEW intent to whatever app can open it.
                setDownloadListener { url, _, _, _, _ ->
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(url)
                    }.also {
                        try {
                            startActivity(it)
                        } catch (e: ActivityNotFoundException) {
                            // No installed app can open the link, so the download is skipped.
                        }
                    }
                }
                // A URL wins over HTML text. If both are null, the WebView is shown but nothing is
                // loaded into it.
                content.cinemaInfoUrl?.let { loadUrl(it) }
                ?: content.cinemaInfo?.let { loadDataWithBaseURL("", it, "text/html", "UTF-8", "") }
            }
        }
    }

    override fun showLoading() {
        runOnUiThread {
            state_container.showLoading()
            // The safe call skips hiding when the WebView reference is not available.
            cinema_info_web?.makeGone()
        }
    }


    override fun showError(errorObject: Any?) {
        runOnUiThread {
            // The retry action asks the presenter to load the content again.
            showErrorWithAction(
                error = FallbackErrorHandler,
                actionTitleResId = ru.zenriza.cinema.error.presentation.common.R.string.error_action_update,
                onActionClick = { presenter.loadContent() }
            )
            cinema_info_web?.makeGone()
        }
    }

    /**
     * An empty result shows the same error screen with its retry action.
     */
    override fun showEmpty() = showError(FallbackErrorHandler)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
