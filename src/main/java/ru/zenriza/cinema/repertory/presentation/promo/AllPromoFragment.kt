/*
 * Shows a scrollable list of promotions and opens a promo's details when one is tapped.
 * `newInstance` stores an `AllPromoPresenterModel` in the arguments. `onCreate` reads it back and
 * builds a Dagger component that injects both the Moxy presenter and this fragment. The presenter
 * then drives the screen through the `AllPromoView` and `ErrorView` callbacks, and each callback
 * is posted to the UI thread. The router is only assigned in `onStart`, so navigation from the
 * toolbar or from list items relies on the fragment having started.
 */
package ru.zenriza.cinema.repertory.presentation.promo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Keep
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso

import javax.inject.Inject

import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter

import ru.zenriza.cinema.common.R as CommonR
import ru.zenriza.cinema.core.model.CoreConfiguration
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.navigation.ScreenView
import ru.zenriza.cinema.core.recycler.ItemSpacingDecoration
import ru.zenriza.cinema.core.recycler.ModelListAdapter
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.core.util.loadImage
import ru.zenriza.cinema.core.util.makeVisible
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.core.util.setupToolbar
import ru.zenriza.cinema.core.util.findView as viewById
import ru.zenriza.cinema.error.codes.FallbackErrorHandler
import ru.zenriza.cinema.error.presentation.view.R as ErrorR
import ru.zenriza.cinema.error.view.ErrorContent
import ru.zenriza.cinema.error.view.ErrorView
import ru.zenriza.cinema.error.view.ErrorView2
import ru.zenriza.cinema.repertory.R
import ru.zenriza.cinema.repertory.di.DaggerAllPromoComponent
import ru.zenriza.cinema.repertory.di.PromoServiceModule
import ru.zenriza.cinema.repertory.presentation.promo.promo_info.PromoInfoFragment
import ru.zenriza.cinema.repertory.presentation.promo.promo_info.PromoInfoPresenterModel
import ru.zenriza.cinema.shared.model.entity.Promo
import ru.zenriza.cinema.widget.state.StateView

@Keep
class AllPromoFragment : MvpAppCompatFragment(),
    ErrorView<AllPromoViewModel>,
    ErrorView2,
    AllPromoView,
    ResourcesProvider {

    companion object {

        private const val PRESENTER_MODEL_KEY = "presenterModel"

        /**
         * The model is stored under `PRESENTER_MODEL_KEY`, which is the only place `onCreate`
         * looks for it, so a fragment built without this factory fails its startup check.
         */
        fun newInstance(presenterModel: AllPromoPresenterModel): Fragment = AllPromoFragment().apply {
            arguments = Bundle().apply {
                putParcelable(PRESENTER_MODEL_KEY, presenterModel)
            }
        }
    }

    /* ======================================== Mvp ==================================================== */

    @InjectPresenter
    lateinit var presenter: AllPromoPresenter

    /* ======================================== Di ==================================================== */

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var coreConfiguration: CoreConfiguration

    /* ======================================== Private values ====================================== */

    private var presenterModel: AllPromoPresenterModel? = null

    /**
     * This is assigned in `onStart` rather than `onCreate`, so reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var router: AppRouter

    /**
     * This holds the most recent "updates available" snackbar and is replaced on every
     * `notifyContent` call.
     */
    private var snackbar: Snackbar? = null

    /* ======================================== Fragment ==================================================== */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model must be read before the component is built, because `PromoServiceModule` is
        // constructed from it.
        presenterModel = arguments?.getParcelable<AllPromoPresenterModel>(
            PRESENTER_MODEL_KEY
        )
        // A missing argument throws `IllegalStateException` with this message, so the `!!` below
        // cannot fail.
        check(presenterModel != null) { "You must provide presenterModel to start fragment" }
        val application = activity?.application
        // The core component comes from the application, which must implement
        // `HasScreenComponent`, or the cast throws `ClassCastException`. The presenter is injected
        // first, then the fragment's own `picasso` and `coreConfiguration` fields.
        DaggerAllPromoComponent.builder()
            .setPromoModule(PromoServiceModule(presenterModel!!))
            .setCoreComponent((application as HasScreenComponent).settings)
            .build()
            .also { it.inject(presenter) }
            .also { it.inject(this) }
    }

    override fun onStart() {
        super.onStart()
        // A null activity makes `!!` throw a `NullPointerException`, and an activity that is not
        // `Routable` makes the cast throw `ClassCastException`.
        router = (activity as Routable?)!!.router
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.all_promo, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = view.viewById<Toolbar>(CommonR.id.toolbar)
        toolbar.makeVisible()
        toolbar.setupToolbar(
            titleRes = R.string.promo_and_discount,
            iconRes = CommonR.drawable.arrow_back
        ) { router.back() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? ScreenView)?.let { screenView ->
            screenView.getRootView()
        }
    }

    /* ======================================== AllPromoView ==================================================== */

    override fun showContent(content: AllPromoViewModel) = runOnUiThread {
        // A null `content` on the `StateView` is treated as the first load. This keeps the spacing
        // decoration from being added again on later refreshes, where each extra decoration would
        // stack its offsets.
        val firstLoad = requireView().findViewById<StateView>(R.id.state_container).content == null
        requireView().findViewById<StateView>(R.id.state_container).showContent()
        val promoRecyclerView = requireView().findViewById<RecyclerView>(R.id.all_promo_content)
        // Passing `true` makes `RecyclerView` remove and recycle the views of the old adapter
        // instead of reusing them for the new list.
        promoRecyclerView.swapAdapter(PromoAdapter(content.promos), true)
        if (firstLoad) {
            promoRecyclerView.addItemDecoration(
                ItemSpacingDecoration({ true }) { positionInfo, rect ->
                    rect.bottom = dpToPx(if (positionInfo.isLast) 12 else 8)
                    rect.top = dpToPx(if (positionInfo.isFirst) 16 else 0)
                    rect.left = dpToPx(16)
                    rect.right = dpToPx(16)
                }
            )
        }
    }

    override fun notifyContent(content: AllPromoViewModel?) = runOnUiThread {
        // The snackbar stays until dismissed, and its action hands the captured `content`,
        // possibly null, to `presenter.updateContent`.
        snackbar = Snackbar.make(view!!, CommonR.string.state_updates_are_available, Snackbar.LENGTH_INDEFINITE)
            .setAction(CommonR.string.state_update) { presenter.updateContent(content) }
            .also { it.show() }
    }

    override fun notifyError(error: Any?): Unit = runOnUiThread {
        // Selects ErrorView's default notifyError, not this class's override with its promo-specific
        // error screen.
        super<ErrorView>.notifyError(error)
    }

    override fun showLoading() = runOnUiThread {
        requireView().findViewById<StateView>(R.id.state_container).showLoading()
    }

    /**
     * An empty list is shown through the same error screen as a failure, using
     * `FallbackErrorHandler` as the error value, so it gets the promo error texts and the update
     * action.
     */
    override fun showEmpty() = runOnUiThread {
        showError(FallbackErrorHandler)
    }

    override fun showError(error: Any?) = runOnUiThread {
        // This call passes named arguments, so it resolves to a different `showError` from the
        // one-argument override it sits in. `errorContentMap` ignores the error and always yields
        // the promo title, subtitle and empty-state image. The action button reloads through
        // `presenter.loadContent`.
        this.showError(
            error,
            actionTitleResId = { ErrorR.string.error_action_update },
            onActionClick = { _, _ -> presenter.loadContent() },
            errorContentMap = {
                ErrorContent.create(
                    R.string.all_promo_error_title,
                    R.string.all_promo_error_subtitle,
                    R.drawable.error_image_empty
                )
            }
        )
    }

    /**
     * Returns the same `state_container` that `showContent` and `showLoading` switch between
     * states.
     */
    override fun stateView(): StateView =
        requireView().findViewById(R.id.state_container)

    /* ======================================== Inner classes ==================================================== */

    inner class PromoAdapter(promos: List<Promo>) : ModelListAdapter<PromoAdapter.PromoViewHolder, Promo>(
        items = promos,
        layout = { R.layout.view_release_group_news_promo_item }
    ) {

        override fun createViewHolder(view: View): PromoViewHolder =
            PromoViewHolder(view).apply {
                // The listener is set once per holder, and the item is looked up by
                // `adapterPosition` at click time, so it follows whatever promo the holder is
                // currently bound to.
                itemView.setOnClickListener {
                    val item = items[adapterPosition]
                    // The destination is keyed `"promo_info"` and receives the promo's id together
                    // with `ScreenEventTracker.Screen.PROMOS` as the source screen.
                    router.navigateTo(
                        "promo_info",
                        PromoInfoFragment.newInstance(
                            PromoInfoPresenterModel(
                                item.id,
                                ScreenEventTracker.Screen.PROMOS
                            )
                        )
                    )
                }
            }

        override fun bind(holder: PromoViewHolder, value: Promo) {
            holder.title.text = value.title
            holder.description.text = value.description
            // The placeholder drawable is shown until Picasso finishes loading `imageUrl`.
            holder.image.loadImage(picasso, value.imageUrl, CommonR.drawable.placeholder)
        }

        // Views are looked up once when the holder is created, so `bind` only assigns text and
        // images.
        inner class PromoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.viewById(R.id.news_promo_title)
            val image: ImageView = view.viewById(R.id.news_promo_image)
            val description: TextView = view.viewById(R.id.news_promo__description)
        }
    }
}
