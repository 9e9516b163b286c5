/*
 * Shows one promo, given as a parcelable model in the fragment's arguments. In onCreate that model
 * seeds a Dagger component, which injects both the presenter and this fragment's Picasso. The
 * presenter then drives the screen through showLoading, showContent, showEmpty and showError, and
 * each of these switches the StateView inside runOnUiThread. The status bar is saved in onCreate,
 * made transparent with light styling on every resume, and restored on every pause. The router is
 * read in onStart and used by the toolbar's back arrow.
 */
package ru.zenriza.cinema.repertory.presentation.promo.promo_info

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
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.navigation.ScreenView
import ru.zenriza.cinema.error.view.ErrorView2 as SystemUiScreen
import ru.zenriza.cinema.core.util.SystemUiState
import ru.zenriza.cinema.core.util.loadImage
import ru.zenriza.cinema.core.util.makeVisible
import ru.zenriza.cinema.core.util.restoreSystemUiState
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.core.util.saveSystemUiState
import ru.zenriza.cinema.core.util.setLightStatusBar
import ru.zenriza.cinema.core.util.enableDarkThemeSupport as setupDefaults
import ru.zenriza.cinema.core.util.setupToolbarWithTitle
import ru.zenriza.cinema.design.R as DesignR
import ru.zenriza.cinema.error.codes.FallbackErrorHandler
import ru.zenriza.cinema.error.ui.state.R as ErrorR
import ru.zenriza.cinema.error.view.ErrorContent
import ru.zenriza.cinema.error.view.ErrorView
import ru.zenriza.cinema.repertory.R
import ru.zenriza.cinema.repertory.di.DaggerPromoInfoComponent
import ru.zenriza.cinema.repertory.di.PromoInfoServiceModule
import ru.zenriza.cinema.widget.state.StateView

@Keep
class PromoInfoFragment : MvpAppCompatFragment(), PromoInfoView, ErrorView<PromoInfoViewModel>, SystemUiScreen {

    companion object {
        /**
         * Bundle key that newInstance writes the model under and onCreate reads it back from.
         */
        private const val PRESENTER_MODEL_KEY = "presenterModel"

        /**
         * Pass the model through the arguments Bundle because Android keeps those when it
         * recreates the fragment.
         */
        fun newInstance(presenterModel: PromoInfoPresenterModel): Fragment {
            val args = Bundle().also { it.putParcelable(PRESENTER_MODEL_KEY, presenterModel) }
            return PromoInfoFragment().also { it.arguments = args }
        }
    }

    private var presenterModel: PromoInfoPresenterModel? = null

    @Inject
    lateinit var picasso: Picasso

    @InjectPresenter
    lateinit var presenter: PromoInfoPresenter

    private lateinit var router: AppRouter
    private lateinit var savedSystemUiState: SystemUiState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenterModel = arguments?.getParcelable(PRESENTER_MODEL_KEY)
        // Arguments without the model make error() throw IllegalStateException, so this fragment
        // can only start through newInstance.
        val presenterModel = presenterModel ?: error("You must provide presenterModel to start fragment")

        // Each fragment builds its own component around its model. The application must implement
        // HasScreenComponent, or the cast throws.
        val component = DaggerPromoInfoComponent.builder()
            .setPromoInfoModule(PromoInfoServiceModule(presenterModel))
            .setCoreComponent(((activity?.application) as HasScreenComponent).settings)
            .build()

        // This comes after super.onCreate, where Moxy's delegate fills the @InjectPresenter field,
        // so the presenter exists before its fields are injected.
        component.inject(presenter)
        component.inject(this)

        // Take the snapshot before onResume changes the status bar, so that onPause can restore
        // the host's original look.
        savedSystemUiState = activity!!.saveSystemUiState()
    }

    override fun onStart() {
        super.onStart()
        // The activity must implement Routable. If it doesn't, the cast throws, and a null
        // activity fails on !!.
        router = (activity as Routable?)!!.router
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume because onPause restores the saved state each time.
        activity?.window?.statusBarColor = Color.TRANSPARENT
        activity?.setLightStatusBar(true)
    }

    override fun onPause() {
        super.onPause()
        activity?.restoreSystemUiState(savedSystemUiState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.news_promo_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<Toolbar>(R.id.news_promo_info_toolbar).makeVisible()
        // The title is empty and only the back arrow shows. A tap uses the router set in onStart.
        requireView().findViewById<Toolbar>(R.id.news_promo_info_toolbar).setupToolbarWithTitle("", DesignR.drawable.arrow_back_white) {
            router.back()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? ScreenView)?.hideContent()
    }

    override fun showContent(content: PromoInfoViewModel) {
        // Every view call runs on the main thread, whatever thread the presenter calls from.
        runOnUiThread {
            // The container is switched to content first, then the hidden image, title, subtitle
            // and divider are made visible.
            requireView().findViewById<StateView>(R.id.state_container).showContent()

            requireView().findViewById<ImageView>(R.id.news_promo_info_image).makeVisible()
            requireView().findViewById<TextView>(R.id.news_promo_info_title).makeVisible()
            requireView().findViewById<TextView>(R.id.news_promo_info_subtitle).makeVisible()
            requireView().findViewById<View>(R.id.news_promo_info_divider).makeVisible()

            val title = requireView().findViewById<TextView>(R.id.news_promo_info_title)
            val subtitle = requireView().findViewById<TextView>(R.id.news_promo_info_subtitle)
            val contentView = requireView().findViewById<WebView>(R.id.news_promo_info_content_body)
            val image = requireView().findViewById<ImageView>(R.id.news_promo_info_image)

            title.text = content.title
            // The subtitle is always the fixed promo string, not a field from the model.
            subtitle.setText(R.string.promo)

            // The shared WebView setup runs first, so the JavaScript and DOM storage settings
            // below come after it.
            contentView.setupDefaults()

            contentView.settings.javaScriptEnabled = true
            contentView.settings.domStorageEnabled = true
            // Downloads started by the page are handed to whichever app handles ACTION_VIEW for
            // the URL, not fetched inside the WebView.
            contentView.setDownloadListener { url, _, _, _, _ ->
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No installed app can open the link, so the download is skipped.
                }
            }
            // The body is an HTML string in the model, so it is loaded as data with empty base and
            // history URLs.
            contentView.loadDataWithBaseURL("", content.body, "text/html", "UTF-8", "")

            // The image comes through the injected Picasso, with the placeholder drawable passed
            // as the fallback.
            image.loadImage(picasso, content.imageUrl, DesignR.drawable.placeholder)
        }
    }

    override fun showLoading() {
        runOnUiThread {
            requireView().findViewById<StateView>(R.id.state_container).showLoading()
        }
    }

    override fun showEmpty() {
        runOnUiThread {
            // An empty result is shown as an error built from FallbackErrorHandler, so it gets the
            // same retry screen.
            showError(FallbackErrorHandler)
        }
    }

    override fun showError(error: Any?) {
        runOnUiThread {
            // Calls the ErrorView overload with three lambdas: the button label, a retry that
            // reloads through the presenter, and the title, subtitle and image of the error
            // content.
            showError(error,
                { ErrorR.string.error_action_update },
                { _, _ -> presenter.loadContent() },
                { ErrorContent.create(R.string.promo_info_error_title, R.string.news_promo_info_error_subtitle, R.drawable.error_image_empty) }
            )
        }
    }

    /**
     * This is the container that the ErrorView error handling draws into.
     */
    override fun stateView() = requireView().findViewById<StateView>(R.id.state_container)
}
