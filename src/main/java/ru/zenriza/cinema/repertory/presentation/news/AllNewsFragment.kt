/*
 * Shows a list of news articles in a RecyclerView held inside a StateView that switches between
 * loading, content and error states. The fragment needs a PresenterModel in its arguments:
 * onCreate reads it, builds a Dagger component from it, and injects both the Moxy presenter and
 * the fragment itself. The presenter then drives the screen through the display callbacks, which
 * wrap their work in runOnUiThread. Tapping an article uses the router, assigned in onStart, to
 * open a news info screen for that article's id.
 */
package ru.zenriza.cinema.repertory.presentation.news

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
import ru.zenriza.cinema.common.ResourceIds
import ru.zenriza.cinema.core.DateTimeFormatters
import ru.zenriza.cinema.core.model.CoreConfiguration
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.navigation.ScreenView
import ru.zenriza.cinema.core.recycler.ItemSpacingDecoration
import ru.zenriza.cinema.core.recycler.ModelListAdapter
import ru.zenriza.cinema.core.util.CoreUtils
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.core.util.loadImage
import ru.zenriza.cinema.core.util.makeVisible
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.core.util.setupToolbar
import ru.zenriza.cinema.core.util.findView as viewById
import ru.zenriza.cinema.error.codes.FallbackErrorHandler
import ru.zenriza.cinema.error.resources.AppResources
import ru.zenriza.cinema.error.view.ErrorContent
import ru.zenriza.cinema.error.view.ErrorView
import ru.zenriza.cinema.error.view.ErrorView2
import ru.zenriza.cinema.repertory.R as RepertoryIds
import ru.zenriza.cinema.repertory.di.DaggerAllNewsComponent
import ru.zenriza.cinema.repertory.di.NewsServiceModule
import ru.zenriza.cinema.repertory.presentation.news.news_info.NewsInfoFragment
import ru.zenriza.cinema.repertory.presentation.news.news_info.NewsInfoPresenterModel
import ru.zenriza.cinema.shared.model.entity.Article
import ru.zenriza.cinema.widget.state.StateView

@Keep
class AllNewsFragment :
    MvpAppCompatFragment(),
    ResourcesProvider,
    ErrorView<AllNewsViewModel>,
    ErrorView2,
    AllNewsView {

    companion object {

        /**
         * Shared by newInstance, which writes the model, and onCreate, which reads it back from
         * the arguments.
         */
        private const val PRESENTER_MODEL_KEY = "presenterModel"

        /**
         * Creating the fragment any other way leaves its arguments without a model, and onCreate
         * then throws.
         */
        fun newInstance(presenterModel: PresenterModel): Fragment {

            return AllNewsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(PRESENTER_MODEL_KEY, presenterModel)
                }
            }
        }
    }

    /**
     * Moxy supplies this instance, but its dependencies come from the component built in onCreate,
     * so it cannot work before that injection.
     */
    @InjectPresenter
    lateinit var presenter: AllNewsPresenter

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var coreConfiguration: CoreConfiguration

    /**
     * Stays null only until onCreate reads the arguments; a missing value stops creation there.
     */
    private var presenterModel: PresenterModel? = null

    /**
     * Set in onStart, so the toolbar back action and the item clicks assume onStart has already
     * run; a host activity that is not Routable fails at the cast.
     */
    private lateinit var router: AppRouter
    /**
     * Holds the most recent update notice created by notifyContent.
     */
    private var snackbar: Snackbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenterModel = arguments?.getParcelable(PRESENTER_MODEL_KEY)

        if (presenterModel != null) {
            // The application must implement HasScreenComponent, or the cast fails before the
            // component is built.
            DaggerAllNewsComponent.builder()
                .setCoreComponent((activity?.application as HasScreenComponent).settings)
                .setNewsModule(NewsServiceModule(presenterModel!!))
                .build()
                .also {
                    // The presenter and the fragment are injected from the same component, so they
                    // share its bindings.
                    it.inject(presenter)
                    it.inject(this)
                }
        } else throw IllegalStateException("You must provide presenterModel to start fragment")
    }

    override fun onStart() {
        super.onStart()

        router = (activity as Routable?)!!.router
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(RepertoryIds.layout.all_news, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The toolbar shows the news title and a back arrow, and the arrow calls router.back().
        view.viewById<Toolbar>(ResourceIds.ViewIds.toolbar)
            .apply {

                makeVisible()

                setupToolbar(
                    RepertoryIds.string.news,
                    ResourceIds.DrawableIds.arrow_back
                ) {
                    router.back()
                }
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? ScreenView)?.getRootView()
    }

    override fun showContent(content: AllNewsViewModel) = runOnUiThread {
        // This is read before showContent runs, so it is true only when the container had no
        // content yet, which is the first display.
        val isEmpty = requireView().findViewById<StateView>(RepertoryIds.id.state_container).content == null

        requireView().findViewById<StateView>(RepertoryIds.id.state_container).showContent()

        requireView().findViewById<RecyclerView>(RepertoryIds.id.all_news_content).apply {
            // Passing true removes and recycles the old item views, so a new list replaces the
            // previous one completely.
            swapAdapter(ArticleAdapter(content.articles), true)
            // The spacing decoration is added only on the first content display
            if (isEmpty) {
                // With three items, the first gets 16dp top and 8dp bottom, the second 0dp top and
                // 8dp bottom, and the last 0dp top and 12dp bottom; every item gets 16dp on both
                // sides, so neighbours end up 8dp apart.
                addItemDecoration(ItemSpacingDecoration(
                    filter = { true },
                    offsetModifier = { positionInfo, rect ->
                        rect.bottom = dpToPx(if (positionInfo.isLast) 12 else 8)
                        rect.top = dpToPx(if (positionInfo.isFirst) 16 else 0)
                        rect.left = dpToPx(16)
                        rect.right = dpToPx(16)
                    }
                ))
            }
        }
    }

    override fun notifyContent(content: AllNewsViewModel?) = runOnUiThread {
        // The notice stays until the user acts on it, and its action passes the pending content to
        // presenter.updateContent.
        snackbar = Snackbar.make(view!!, ResourceIds.StringIds.state_updates_are_available, Snackbar.LENGTH_INDEFINITE).apply {
            setAction(ResourceIds.StringIds.state_update) {
                presenter.updateContent(content)
            }
        }.also { it.show() }
    }

    /**
     * The ErrorView default implementation is chosen explicitly, on the UI thread.
     */
    override fun notifyError(error: Any?) = runOnUiThread { super<ErrorView>.notifyError(error) }

    override fun showLoading() = runOnUiThread {
        requireView().findViewById<StateView>(RepertoryIds.id.state_container).showLoading()
    }

    /**
     * An empty result reuses the error screen through FallbackErrorHandler, so the user gets the
     * same update action.
     */
    override fun showEmpty() = runOnUiThread { showError(FallbackErrorHandler) }

    override fun showError(error: Any?) = runOnUiThread {
        // The overload gets an action label, an action that reloads through presenter.loadContent,
        // and the title, subtitle and image to show.
        showError(
            error,
            { AppResources.StringResources.error_action_update },
            { _, _ -> presenter.loadContent() },
            {
                ErrorContent.create(
                    RepertoryIds.string.all_news_error_title,
                    RepertoryIds.string.all_news_error_subtitle,
                    RepertoryIds.drawable.error_image_empty
                )
            }
        )
    }

    /**
     * Returns the same container the callbacks use; it needs the view to exist.
     */
    override fun stateView(): StateView {
        return requireView().findViewById(RepertoryIds.id.state_container)
    }

    /**
     * The adapter is inner so that it can use the fragment's router and picasso.
     */
    private inner class ArticleAdapter(articles: List<Article>) :
        ModelListAdapter<RecyclerView.ViewHolder, Article>(
            items = articles,
            layout = { RepertoryIds.layout.view_release_group_news_promo_item }
        ) {

        override fun createViewHolder(view: View): RecyclerView.ViewHolder {
            return NewsPromoViewHolder(view).apply {
                itemView.setOnClickListener {
                    // The position is read when the click happens, not when the holder is created,
                    // so a recycled holder opens the article it currently shows.
                    val articleId = (items[adapterPosition] as Article).id

                    router.navigateTo(
                        "news_info",
                        NewsInfoFragment.newInstance(NewsInfoPresenterModel(articleId, ScreenEventTracker.Screen.NEWS))
                    )
                }
            }
        }

        override fun bind(holder: RecyclerView.ViewHolder, value: Article) =
            (holder as NewsPromoViewHolder).run {
                title.text = value.title
                description.text = value.description

                // The creation string is parsed with the full timestamp pattern and shown in
                // day-month-time form, and the date view is made visible only after formatting.
                CoreUtils.parseDateTime(dateTime = value.createdDateString, pattern = DateTimeFormatters.yyyyMMddTHHmmssSSS)
                    .let {
                        date.text = it.format(DateTimeFormatters.dayMonthTime)
                        date.makeVisible()
                    }

                // The small image variant is loaded, with the placeholder shown until it arrives.
                image.loadImage(picasso, value.image.small, ResourceIds.DrawableIds.placeholder)
            }
    }

    /**
     * The four views are looked up once per holder, so bind only sets their values.
     */
    private class NewsPromoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val title: TextView = view.viewById(RepertoryIds.id.news_promo_title)
        val image: ImageView = view.viewById(RepertoryIds.id.news_promo_image)
        val date: TextView = view.viewById(RepertoryIds.id.news_promo_date)
        val description: TextView = view.viewById(RepertoryIds.id.news_promo__description)
    }
}
