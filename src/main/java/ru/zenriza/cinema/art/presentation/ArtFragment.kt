/*
 * Shows a list of art releases with a horizontal row of genre filter chips above it, plus loading,
 * error and "updates available" states. onCreate reads a required parcelable model from the
 * arguments and builds a Dagger component that injects both the Moxy presenter and this fragment.
 * View-state calls such as showContent, showLoading and showError each switch to the UI thread and
 * look views up from the fragment's root view. Tapping a genre chip stores the choice in the
 * presenter and redraws from a fresh ArtViewModel. Tapping a release card routes through the
 * application component cast to ArtNavigator.
 */
package ru.zenriza.cinema.art.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import javax.inject.Inject
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import ru.zenriza.cinema.art.R
import ru.zenriza.cinema.art.presentation.di.ArtModule
import ru.zenriza.cinema.art.presentation.di.DaggerArtComponent
import ru.zenriza.cinema.art.presentation.model.ArtFilterViewModel
import ru.zenriza.cinema.art.presentation.model.ArtReleaseItem
import ru.zenriza.cinema.art.presentation.model.ArtViewModel
import ru.zenriza.cinema.core.CinemaApplication
import ru.zenriza.cinema.core.R as CoreR
import ru.zenriza.cinema.core.model.CoreConfiguration
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.navigation.ScreenView
import ru.zenriza.cinema.core.recycler.ItemSpacingDecoration
import ru.zenriza.cinema.core.recycler.ModelListAdapter
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.contextStringFormat
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.core.util.loadImage
import ru.zenriza.cinema.core.util.makeVisible
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.core.util.setVisibleOrGone
import ru.zenriza.cinema.core.util.setupWithCenterLogo
import ru.zenriza.cinema.error.codes.FallbackErrorHandler
import ru.zenriza.cinema.error.presentation.state.R as ErrorR
import ru.zenriza.cinema.error.view.ErrorContent
import ru.zenriza.cinema.error.view.ErrorView
import ru.zenriza.cinema.error.view.ErrorView2
import ru.zenriza.cinema.styling.R as StylingR
import ru.zenriza.cinema.widget.DayView
import ru.zenriza.cinema.widget.MaterialButton
import ru.zenriza.cinema.widget.RatingView
import ru.zenriza.cinema.widget.state.StateView

@Keep
class ArtFragment : MvpAppCompatFragment(), ArtView, ResourcesProvider, ErrorView<ArtViewModel>,
    ErrorView2 {

    companion object {
        /**
         * Bundle key under which the arguments carry the parcelable presenter model; onCreate
         * throws if the key is missing.
         */
        private const val PRESENTER_MODEL_KEY = "presenterModel"
    }

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var coreConfiguration: CoreConfiguration

    @InjectPresenter
    lateinit var presenter: ArtPresenter

    /**
     * Set in onCreate; the release click listener dereferences it with !!, so it relies on
     * onCreate having run first.
     */
    var presenterModel: ArtPresenterModel? = null
    /**
     * Holds the last snackbar shown by notifyContent; each new notification replaces the
     * reference.
     */
    private var snackbar: Snackbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenterModel = arguments?.getParcelable(PRESENTER_MODEL_KEY)

        // A local copy lets the null check smart-cast, which the mutable property alone would not
        // allow.
        val presenterModel = presenterModel
        if (presenterModel == null) {
            throw IllegalStateException("You must provide presenterModel to start fragment")
        }

        val application = activity?.application
        DaggerArtComponent.builder()
            .artModule(ArtModule(presenterModel))
            .screenComponent((application as HasScreenComponent).settings)
            .build()
            .apply {
                // The Moxy-created presenter and the fragment get their dependencies from the same
                // graph, built around this presenterModel.
                inject(presenter)
                inject(this@ArtFragment)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned view itself.
        return inflater.inflate(R.layout.art, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The toolbar title is the app_title format string with app_name substituted into it.
        view.findView<Toolbar>(StylingR.id.toolbar).apply {
            makeVisible()
            setupWithCenterLogo(
                logoAttr = StylingR.attr.styling_toolbarLogo,
                logoViewId = StylingR.id.toolbar_logo,
                title =
                    contextStringFormat(CoreR.string.app_title, contextString(CoreR.string.app_name))
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? ScreenView)?.getRootView()
    }

    override fun showContent(content: ArtViewModel) = runOnUiThread {
        val stateView = view!!.findViewById<StateView>(R.id.state_container)
        // Read before stateView.showContent() is called, so it reflects whether any earlier call
        // already put content there.
        val firstTimeShowingContent = stateView.content == null

        stateView.showContent()

        view!!.findViewById<RecyclerView>(R.id.art_content).apply {
            val selectedGenreId = content.selectedGenreId
            // A selected genre keeps only the releases whose genresIds contain it; for example, id
            // 3 keeps releases tagged [1, 3] and drops [2]. A null id shows every release.
            val releases = if (selectedGenreId != null) {
                content.releases.filter { it.genresIds.contains(selectedGenreId) }
            } else {
                content.releases
            }
            // The true flag makes RecyclerView remove and recycle the old views instead of reusing
            // them with the new adapter.
            swapAdapter(ReleasesAdapter(releases), true)

            // Decorations are added only once, on the first content display
            if (firstTimeShowingContent) {
                addItemDecoration(ItemSpacingDecoration(dpToPx(8)))
            }
        }

        // The "All" chip comes first with a null genreId and is selected when no genre is chosen.
        // For genres [a, b] with b selected, the chips are All(off), a(off), b(on).
        val genreFilters = mutableListOf(
            ArtFilterViewModel(
                genreId = null,
                title = contextString(R.string.art_all_filter),
                isSelected = content.selectedGenreId == null
            )
        ) + content.genres.map { genre ->
            ArtFilterViewModel(
                genreId = genre.id,
                title = genre.title.capitalize(),
                isSelected = genre.id == content.selectedGenreId
            )
        }

        view!!.findViewById<RecyclerView>(R.id.art_content_genres).apply {
            swapAdapter(GenresAdapter(genreFilters), true)

            if (firstTimeShowingContent) {
                // Outer chips get 16dp on their outside edge, and every inner edge gets 2dp, so
                // neighbouring chips sit 4dp apart.
                addItemDecoration(
                    ItemSpacingDecoration(
                        filter = { true },
                        offsetModifier = { itemPosition, outRect ->
                            outRect.left = dpToPx(if (itemPosition.isFirst) 16 else 2)
                            outRect.right = dpToPx(if (itemPosition.isLast) 16 else 2)
                        }
                    )
                )
            }
        }
    }

    /**
     * An indefinite snackbar stays until acted on; its action hands the content captured here back
     * to presenter.updateContent.
     */
    override fun notifyContent(content: ArtViewModel?) = runOnUiThread {
        Snackbar.make(
            view!!,
            StylingR.string.state_updates_are_available,
            Snackbar.LENGTH_INDEFINITE
        ).also { snackbar ->
            snackbar.setAction(StylingR.string.state_update) { presenter.updateContent(content) }
            snackbar.show()
            this.snackbar = snackbar
        }
    }

    override fun notifyError(error: Any?) = runOnUiThread {
        // Runs ErrorView's default notifyError on the UI thread.
        super<ErrorView>.notifyError(error)
    }

    override fun showLoading() = runOnUiThread {
        view!!.findViewById<StateView>(R.id.state_container).showLoading()
    }

    override fun showEmpty() = runOnUiThread {
        // An empty result is shown through the error state with FallbackErrorHandler as the error
        // value, so it gets the same art error screen and retry button.
        showError(FallbackErrorHandler)
    }

    override fun showError(error: Any?) = runOnUiThread {
        // The retry action reloads through presenter.loadContent, and errorContentMap supplies the
        // art-specific title, subtitle and image.
        showError(
            error,
            actionTitleResId = { ErrorR.string.error_action_update },
            onActionClick = { _, _ -> presenter.loadContent() },
            errorContentMap = {
                ErrorContent.create(R.string.art_error_title, R.string.art_error_subtitle, R.drawable.art_error_image)
            }
        )
    }

    /**
     * Supplies ErrorView with the same state container that showContent and showLoading switch.
     */
    override fun stateView(): StateView = view!!.findViewById(R.id.state_container)

    /**
     * Returns null when the application is not a CinemaApplication.
     */
    private fun actionListener() = (activity?.application as? CinemaApplication)?.appComponent

    /**
     * Returns null when the app component is not an ArtNavigator, in which case release clicks do
     * nothing.
     */
    private fun artActionListener() = actionListener() as? ArtNavigator

    private inner class ReleasesAdapter(releases: List<ArtReleaseItem>) :
        ModelListAdapter<RecyclerView.ViewHolder, ArtReleaseItem>(
            items = releases,
            layout = { R.layout.art_content_card }
        ) {

        override fun createViewHolder(view: View): RecyclerView.ViewHolder {
            return ReleaseHolder(view)
        }

        override fun bind(holder: RecyclerView.ViewHolder, value: ArtReleaseItem) {
            (holder as ReleaseHolder).apply {
                poster.loadImage(picasso, value.screenshot, StylingR.drawable.placeholder)
                title.text = value.title
                description.text = value.description
                genre.text = value.genre.capitalize()
                date.day = value.date

                // A missing IMDb rating counts as 0.0. With a minimum of 6.0, a rating of 5.5
                // hides the view and 7.2 shows it with 7.2.
                val imdbRating = value.rating.imdb ?: 0.0
                val ratingVisible = imdbRating >= coreConfiguration.minimumDisplayedRating
                rating.setVisibleOrGone(ratingVisible)
                if (ratingVisible) {
                    rating.rating = imdbRating
                }

                // The listener is reset on every bind, so a recycled holder opens the release that
                // is currently bound to it.
                holder.view.setOnClickListener {
                    val artActionListener = artActionListener() ?: return@setOnClickListener
                    // The activity must implement Routable, and presenterModel must already be set
                    // by onCreate.
                    artActionListener.openRelease(
                        context = this@ArtFragment,
                        city = presenterModel!!.city,
                        releaseId = value.releaseId,
                        router = (activity as Routable).router
                    )
                }
            }
        }

        private inner class ReleaseHolder(
            val view: View
        ) : RecyclerView.ViewHolder(view) {

            /**
             * Child views are looked up once per holder, not on every bind.
             */
            val poster: ImageView = view.findView(R.id.art_content_card_preview_image)
            val title: TextView = view.findView(R.id.art_content_card_release_title)
            val description: TextView =
                view.findView(R.id.art_content_card_release_description)
            val genre: TextView = view.findView(R.id.art_content_card_release_genre)
            val date: DayView = view.findView(R.id.art_content_card_release_date)
            val rating: RatingView = view.findView(R.id.art_content_rating)
        }
    }

    private inner class GenresAdapter(genres: List<ArtFilterViewModel>) :
        ModelListAdapter<RecyclerView.ViewHolder, ArtFilterViewModel>(
            items = genres,
            layout = { R.layout.art_content_filter_item }
        ) {

        override fun createViewHolder(view: View): RecyclerView.ViewHolder {
            // The listener is attached once, when the holder is created, and reads adapterPosition
            // at click time so it follows whatever item is bound.
            return GenreHolder(view).apply {
                button.setOnClickListener {
                    val genre = items[adapterPosition]
                    this@ArtFragment.view!!.findViewById<RecyclerView>(R.id.art_content_genres)
                        .smoothScrollToPosition(adapterPosition)

                    presenter.run {
                        // The selection is stored on the presenter, then the view is redrawn from
                        // the presenter's releases and genres. showContent rebuilds both adapters,
                        // so the chip highlight moves as well.
                        selectedGenreId = genre.genreId
                        content?.let { content ->
                            viewState.showContent(
                                content = ArtViewModel(
                                    releases = releases ?: emptyList(),
                                    genres = content.genres
                                ).apply {
                                    selectedGenreId = presenter.selectedGenreId
                                }
                            )
                        }
                    }

                    // After a filter change, the release list jumps back to its first item.
                    this@ArtFragment.view!!.findViewById<RecyclerView>(R.id.art_content)
                        .scrollToPosition(0)
                }
            }
        }

        override fun bind(
            holder: RecyclerView.ViewHolder,
            value: ArtFilterViewModel
        ) {
            (holder as GenreHolder).apply {
                button.text = value.title
                // Mirrors the model's isSelected flag onto the button's selected state.
                button.isSelected = value.isSelected
            }
        }

        private inner class GenreHolder(
            view: View
        ) : RecyclerView.ViewHolder(view) {

            val button: MaterialButton = view.findView(R.id.art_content_filter_text)
        }
    }
}
