/*
 * Shows one news article. The fragment is created through newInstance with a parcelable model, and
 * onCreate reads that model, builds the Dagger component from it, and injects both the Moxy-bound
 * presenter and the fragment's Picasso. The presenter then drives the screen through the view
 * callbacks: showLoading switches the state container, showContent fills the title, date, image
 * and an HTML WebView, and showEmpty and showError both end in an error panel whose retry reloads
 * through the presenter. While the fragment is resumed, the status bar is transparent with
 * light-status-bar styling, and the system UI state saved in onCreate is restored on pause. The
 * toolbar's back arrow goes through the router that is taken from the host activity on start.
 */
package ru.zenriza.cinema.repertory.presentation.news.news_info

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.squareup.picasso.Picasso
import javax.inject.Inject
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import ru.zenriza.cinema.core.DateTimeFormatters
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.navigation.ScreenView
import ru.zenriza.cinema.error.view.ErrorView2 as StateViewOwner
import ru.zenriza.cinema.core.util.SystemUiState
import ru.zenriza.cinema.core.util.loadImage
import ru.zenriza.cinema.core.util.makeVisible
import ru.zenriza.cinema.core.util.restoreSystemUiState
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.core.util.saveSystemUiState
import ru.zenriza.cinema.core.util.setLightStatusBar
import ru.zenriza.cinema.core.util.setupToolbarWithTitle
import ru.zenriza.cinema.error.codes.FallbackErrorHandler
import ru.zenriza.cinema.error.view.ErrorContent
import ru.zenriza.cinema.error.view.ErrorView
import ru.zenriza.cinema.repertory.R
import ru.zenriza.cinema.repertory.di.DaggerNewsInfoComponent
import ru.zenriza.cinema.repertory.di.NewsInfoServiceModule
import ru.zenriza.cinema.widget.state.StateView
import ru.zenriza.cinema.error.ui.common.R as ErrorR
import ru.zenriza.cinema.resources.R as ResourcesR

@Keep
class NewsInfoFragment : MvpAppCompatFragment(), StateViewOwner, ErrorView<NewsInfoViewModel>, NewsInfoView {
    companion object {
        /**
         * Bundle key shared by newInstance, which stores the model, and onCreate, which reads it
         * back; a fragment made without these arguments throws in onCreate.
         */
        private const val PRESENTER_MODEL_KEY = "presenterModel"

        fun newInstance(presenterModel: NewsInfoPresenterModel): Fragment {
            val fragment = NewsInfoFragment()
            val args = Bundle()
            args.putParcelable(PRESENTER_MODEL_KEY, presenterModel)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Assigned by Moxy during super.onCreate through the presenters binder, then given its
     * dependencies by the Dagger component in onCreate.
     */
    @InjectPresenter
    lateinit var presenter: NewsInfoPresenter
    @Inject
    lateinit var picasso: Picasso
    /**
     * Set in every onStart from the host activity, which must implement Routable; the toolbar's
     * back action reads it.
     */
    private lateinit var router: AppRouter
    private var presenterModel: NewsInfoPresenterModel? = null
    /**
     * Captured in onCreate, before onResume changes the status bar, and put back in every onPause.
     */
    private lateinit var savedSystemUiState: SystemUiState

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must run first, because Moxy binds the presenter there; inject(presenter)
        // below would otherwise hit an uninitialized lateinit.
        super.onCreate(savedInstanceState)
        presenterModel = arguments?.getParcelable(PRESENTER_MODEL_KEY)
        if (presenterModel == null) {
            throw IllegalStateException("You must provide presenterModel to start fragment")
        }
        // The cast throws if the activity is gone or its application doesn't implement
        // HasScreenComponent.
        val coreComponent = (activity?.application as HasScreenComponent).settings

        // The module gets the model already checked above, so the !! cannot fail here.
        DaggerNewsInfoComponent.builder()
                .setNewsInfoModule(NewsInfoServiceModule(presenterModel!!))
                .setCoreComponent(coreComponent)
                .build()
                .apply {
                    inject(presenter)
                    inject(this@NewsInfoFragment)
                }
        savedSystemUiState = activity!!.saveSystemUiState()
    }

    override fun onStart() {
        super.onStart()
        router = (activity as Routable?)!!.router
    }

    override fun onResume() {
        super.onResume()

        // The transparent, light status bar lasts only while the fragment is resumed; onPause
        // undoes it by restoring the saved state.
        activity?.apply {
            window?.statusBarColor = Color.TRANSPARENT
            setLightStatusBar(true)
        }
    }

    override fun onPause() {
        super.onPause()
        activity?.apply {
            restoreSystemUiState(savedSystemUiState)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.news_promo_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //Set up the toolbar.
        val toolBarSmall = requireView().findViewById<Toolbar>(R.id.news_promo_info_toolbar)
        toolBarSmall.makeVisible()

        // The title is left empty; the back arrow relies on router, which is assigned in onStart.
        toolBarSmall.setupToolbarWithTitle(
                "", ResourcesR.drawable.arrow_back_white
        ) {
            router.back()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? ScreenView)?.hideContent()
    }

    override fun showContent(content: NewsInfoViewModel) {
        // Every view callback wraps its work in runOnUiThread, so presenter calls are applied on
        // the UI thread.
        runOnUiThread {
            (requireView().findViewById<StateView>(R.id.state_container)).showContent()

            requireView().findViewById<ImageView>(R.id.news_promo_info_image).makeVisible()
            requireView().findViewById<TextView>(R.id.news_promo_info_title).makeVisible()
            requireView().findViewById<TextView>(R.id.news_promo_info_subtitle).makeVisible()
            requireView().findViewById<View>(R.id.news_promo_info_divider).makeVisible()

            requireView().findViewById<TextView>(R.id.news_promo_info_title).text = content.title
            // The date was parsed by the presenter and is shown here with the dayMonthTime
            // pattern.
            requireView().findViewById<TextView>(R.id.news_promo_info_subtitle).text = content.date.format(DateTimeFormatters.dayMonthTime)

            requireView().findViewById<WebView>(R.id.news_promo_info_content_body).apply {
                makeVisible()
                // JavaScript and DOM storage are enabled so that scripted article HTML can run in
                // the WebView.
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true

                // Downloads started by the page are handed to another app through a VIEW intent on
                // the file URL, not saved by this fragment.
                this.setDownloadListener { url, _, _, _, _ ->
                    val viewIntent = Intent("android.intent.action.VIEW", Uri.parse(url))
                    try {
                        startActivity(viewIntent)
                    } catch (e: ActivityNotFoundException) {
                        // No installed app can open the link, so the download is skipped.
                    }
                }

                // The body is loaded as an HTML string in UTF-8, with empty base and history URLs.
                loadDataWithBaseURL("", content.body, "text/html", "UTF-8", "")
            }

            // The article's big image goes through the injected Picasso, with the placeholder
            // drawable passed along.
            requireView().findViewById<ImageView>(R.id.news_promo_info_image).loadImage(picasso, content.imageUrl, ResourcesR.drawable.placeholder)

        }
    }

    override fun showLoading() {
        runOnUiThread {
            (requireView().findViewById<StateView>(R.id.state_container)).showLoading()
        }
    }

    override fun showEmpty() {
        // An empty result is shown as an error with FallbackErrorHandler as the error value, so it
        // gets the same panel and retry as a failure.
        runOnUiThread { showError(FallbackErrorHandler) }
    }

    override fun showError(error: Any?) {
        runOnUiThread {
            // Retry calls presenter.loadContent() to fetch the article again; the panel uses the
            // news-info error title, subtitle and empty-state image.
            showError(error, { ErrorR.string.error_action_update }, { _, _ -> presenter.loadContent() },
                    {ErrorContent.create(R.string.news_info_error_title, R.string.news_promo_info_error_subtitle, R.drawable.error_image_empty)})
        }
    }

    /**
     * Returns the same state_container that showContent and showLoading switch.
     */
    override fun stateView(): StateView {
        return requireView().findViewById(R.id.state_container)
    }
}
