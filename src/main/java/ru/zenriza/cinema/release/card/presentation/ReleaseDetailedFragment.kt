/*
 * Shows the detailed card of one film release: a collapsing header with backdrop and poster,
 * labels, premiere date, trailer, info sections, ratings, a screenshot gallery and a buy or notify
 * button. The companion factories write the launch arguments; onCreate reads them, builds the
 * Dagger component and injects both the presenter and the fragment. The header is filled at once
 * when a view model is passed in, and otherwise waits for the presenter, which drives the screen
 * through showLoading, showContent, showEmpty and showError. Status bar state is captured in
 * onCreate, changed in onResume and while scrolling, and restored in onPause.
 */
package ru.zenriza.cinema.release.card.presentation

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.squareup.picasso.Picasso
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.android.synthetic.main.release_detailed.*
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import ru.zenriza.cinema.core.CinemaApplication
import ru.zenriza.cinema.core.model.CinemaSettings
import ru.zenriza.cinema.core.model.CoreConfiguration
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.navigation.ScreenView
import ru.zenriza.cinema.core.recycler.ItemSpacingDecoration
import ru.zenriza.cinema.core.recycler.ModelListAdapter
import ru.zenriza.cinema.core.util.*
import ru.zenriza.cinema.error.codes.FallbackErrorHandler
import ru.zenriza.cinema.error.resources.AppResources
import ru.zenriza.cinema.error.view.*
import ru.zenriza.cinema.ui.ResourceIds
import ru.zenriza.cinema.release.card.ReleaseCardNavigator
import ru.zenriza.cinema.release.card.ReleaseCardResources
import ru.zenriza.cinema.release.card.ReleaseCardResources.LayoutResources
import ru.zenriza.cinema.release.card.ReleaseCardResources.StringResources
import ru.zenriza.cinema.release.card.di.DaggerReleaseDetailedComponent
import ru.zenriza.cinema.release.card.di.ReleaseCardModelModule
import ru.zenriza.cinema.shared.viewmodel.ReleaseViewModel
import ru.zenriza.cinema.widget.state.StateView

/**
 * Экран "Подробнее о фильме"
 */
@Keep
class ReleaseDetailedFragment :
        MvpAppCompatFragment(),
        ReleaseCardView,
        ResourcesProvider,
        ErrorView<ReleaseDetailedViewModel>, ErrorView2 {

    //region view delegates
    override fun stateView(): StateView = state_container
    //endregion

    @InjectPresenter
    lateinit var presenter: ReleaseDetailedPresenter

    /**
     * Set only for non-external launches. When non-null it fills the header in onViewCreated, and
     * showContent then leaves the header alone instead of refilling it from loaded data.
     */
    var initialReleaseViewModel: ReleaseViewModel? = null

    /**
     * Picks what the buy button opens: true opens the whole-schedule dialog, false opens the
     * calendar fragment. newInstance always stores false.
     */
    var showWholeSchedule: Boolean = false

    /**
     * Read from the arguments in onCreate. It feeds the Dagger module, the release id in the share
     * link, and the presenter links handed to both schedule screens.
     */
    lateinit var presenterModel: ReleasePresenterModel

    private lateinit var analyticsScreenInfo: AnalyticsScreenInfo

    /**
     * Filled by injection, then replaced in every onStart by the hosting activity's router.
     */
    @Inject
    lateinit var router: AppRouter

    @Inject
    lateinit var picasso: Picasso

    /**
     * Its cinemaId decides whether the share menu exists and is the first value in the shared
     * link.
     */
    @Inject
    lateinit var appInfo: CinemaSettings

    /**
     * Supplies minimumDisplayedRating, the threshold a rating must reach to be shown.
     */
    @Inject
    lateinit var coreConfiguration: CoreConfiguration

    /**
     * Captured in onCreate, before onResume turns the status bar transparent, so onPause can put
     * back the state the activity had before this screen.
     */
    private lateinit var savedSystemUiState: SystemUiState

    /**
     * The arguments bundle is required, so this throws if a factory was bypassed. Both values the
     * Dagger module needs are read before the component is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments!!
        // External launches carry only ids. Any other launch must bring a ready view model, or
        // this fails at once rather than showing an empty header.
        if (!arguments.getBoolean(FROM_EXTERNAL_KEY)) {
            initialReleaseViewModel = arguments.getParcelable<ReleaseViewModel>(VIEW_MODEL_KEY)
            if (initialReleaseViewModel == null) {
                throw IllegalStateException("You must provide presenterModel to start fragment")
            }
        }
        analyticsScreenInfo = arguments.getParcelable<AnalyticsScreenInfo>("analytics_screen_info")!!
        presenterModel = arguments.getParcelable<ReleasePresenterModel>(PRESENTER_MODEL_KEY)!!
        showWholeSchedule = arguments.getBoolean(SHOW_WHOLE_SCHEDULE)
        DaggerReleaseDetailedComponent.builder()
                .setModule(ReleaseCardModelModule(presenterModel, analyticsScreenInfo))
                .setCoreComponent((activity!!.application as HasScreenComponent).settings)
                .build().run {
                    inject(presenter)
                    inject(this@ReleaseDetailedFragment)
                }
        // Runs in onCreate, not onResume, so the saved state is never one this fragment has
        // already changed.
        savedSystemUiState = activity!!.saveSystemUiState()
    }

    override fun onStart() {
        super.onStart()
        // Throws if the hosting activity does not implement Routable.
        router = (activity as Routable?)!!.router
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.statusBarColor = Color.TRANSPARENT
        activity?.let { it.setLightStatusBar(true) }
    }

    override fun onPause() {
        super.onPause()
        // Restores the state captured in onCreate so screens shown after this one do not inherit
        // the transparent status bar.
        activity?.let { it.restoreSystemUiState(savedSystemUiState) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(LayoutResources.release_detailed, container, false)

    /**
     * Wires the toolbar, the optional share menu and the scroll listener, then hides the buy card
     * until content arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(release_detailed_toolbar) {
            navigationIcon = resources.getDrawableSafe(ResourceIds.DrawableIds.arrow_back, null)
                    .tintDrawable(context!!.getAttrColor(ReleaseCardResources.ColorResources.colorAccent))
            setNavigationOnClickListener { router.back() }
        }
        // The share menu is inflated only when cinemaId is non-null and positive. Otherwise the
        // toolbar menu stays empty, which the scroll listener below checks for.
        appInfo.cinemaId?.takeIf { it > 0 }?.let { cinemaId ->
            release_detailed_toolbar.inflateMenu(ReleaseCardResources.MenuResources.share)
            release_detailed_toolbar.menu.findItem(ReleaseCardResources.IdResources.share).setOnMenuItemClickListener {
                presenter.analytics.sendEvent("поделиться релизом")
                Intent().apply {
                    action = Intent.ACTION_SEND
                    // The release id must parse as a Long; toLong throws otherwise.
                    val id = presenterModel.id.toLong()
                    putExtra(
                            Intent.EXTRA_TEXT,
                            contextStringFormat(StringResources.widget_base_url, cinemaId, id)
                    )
                    type = "text/plain"
                }.let { sendIntent ->
                    val shareIntent = Intent.createChooser(sendIntent, null)
                    startActivity(shareIntent)
                }
                // Returning true marks the menu click as handled.
                true
            }
        }

        release_detailed_buy_card.makeGone()
        // With an initial model the header shows right away, before the presenter delivers
        // anything.
        initialReleaseViewModel?.let { updateReleaseCard(it) }
        // i is the app bar's vertical offset: 0 when fully expanded, growing negative as it
        // collapses. White icons stay while the visible height, height + i, is more than twice the
        // minimum height. Example with height 600 and minimum 100: i = -350 gives 250 > 200, so
        // white; i = -450 gives 150, so dark icons.
        appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _: AppBarLayout?, i: Int ->
            val (navigationIcon, actionIcon) = if (release_detailed_collapsing_toolbar.height + i >
                    ViewCompat.getMinimumHeight(release_detailed_collapsing_toolbar) * 2) {
                ReleaseCardResources.DrawableResources.arrow_back_white to
                        ReleaseCardResources.DrawableResources.ic_share_white
            } else {
                ReleaseCardResources.DrawableResources.arrow_back to
                        ReleaseCardResources.DrawableResources.ic_share
            }
            release_detailed_toolbar.setNavigationIcon(navigationIcon)
            release_detailed_toolbar.run {
                // The menu is empty when the share item was never inflated, so getItem(0) would
                // fail without this check.
                if (menu.size() > 0) {
                    menu.getItem(0).setIcon(actionIcon)
                }
            }
            animateLightThemeStatusBarTintColor(i)
        })
    }

    /**
     * In the light theme only, turns light status bar mode off when the offset's absolute value
     * equals totalScrollRange (the app bar is fully collapsed) and on at every other offset.
     * Example with range 500: offset -500 gives 0, so false; offset -499 gives -1, so true.
     */
    private fun animateLightThemeStatusBarTintColor(verticalOffset: Int) {
        if (resources.isDarkThemeEnabled()) {
            return
        }
        val scrolledPercentage = abs(verticalOffset)
        when (scrolledPercentage - appbar.totalScrollRange) {
            0 -> activity?.let { it.setLightStatusBar(false) }
            else -> activity?.let { it.setLightStatusBar(true) }
        }
    }

    /**
     * Calls hideContent on the activity when the activity implements ScreenView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? ScreenView)?.hideContent()
    }

    /**
     * Fills the header views from one ReleaseViewModel. It is called from onViewCreated with the
     * initial model, or from showContent with loaded data when no initial model was given.
     */
    private fun updateReleaseCard(release: ReleaseViewModel) {
        release_detailed_collapsing_toolbar.run {
            title = release.title ?: contextString(ReleaseCardResources.StringResources.release_no_release_title)
            // The layout request is posted, not made directly, so it runs after the new title has
            // been applied to the collapsing toolbar.
            post { requestLayout() }
        }

        // toolbar backdrop: first screenshot, otherwise the poster
        val posterUrl = release.screenshots?.firstOrNull() ?: release.posterUrl
        release_detailed_toolbar_image.loadImage(
                picasso,
                posterUrl,
                android.R.color.transparent
        )

        // The card shows the small thumbnail. A tap opens the full posterUrl through the
        // navigator, and the tap is wired only when posterUrl is non-null.
        release_detailed_card_poster.run {
            clipToOutline = true
            loadImage(
                    picasso,
                    release.thumbnailUrl,
                    ResourceIds.DrawableIds.placeholder
            )
            release.posterUrl?.let { url ->
                setOnClickListener {
                    releaseCardActionListener()?.openReleaseLink(
                            url,
                            release.title ?: contextString(ReleaseCardResources.StringResources.release_poster),
                            router
                    )
                }
            }
        }

        release_detailed_card_labels.run {
            // The age rating goes first, then every genre, each as a regular label.
            setLabels {
                release.ageRating?.let { addRegularLabel(it) }
                release.genres?.allGenres?.forEach {
                    addRegularLabel(it)
                }
            }
        }

        // The cinema's own start date wins over the Russia-wide date. If both are null, the "no
        // premiere date" string is shown.
        release_detailed_card_premiere.text =
                (release.cinemaStartDate ?: release.russiaStartDate)?.let {
                    contextDateString(ReleaseCardResources.StringResources.release_date_format, it)
                } ?: contextString(ReleaseCardResources.StringResources.release_no_premiere_date)

        // An empty country list joins to an empty string, which goes through emptyToNull before
        // the "no country" fallback.
        release_detailed_card_country.text = release.countries
                ?.joinToString()
                ?.let { it.emptyToNull() } ?: contextString(ReleaseCardResources.StringResources.release_no_country)
    }

    /**
     * Returns null when the app component does not implement ReleaseCardNavigator, so every caller
     * uses a safe call and a tap then does nothing.
     */
    private fun releaseCardActionListener() =
            (activity?.application as CinemaApplication).appComponent as? ReleaseCardNavigator

    /**
     * Binds a full ReleaseDetailedViewModel on the UI thread. isEmpty is read before
     * state_container.showContent, so it reflects whether content was already on screen and guards
     * one-time setup below.
     */
    override fun showContent(content: ReleaseDetailedViewModel) = runOnUiThread {
        val isEmpty = state_container.content == null
        val hasSeances = content.seanceDates.isNotEmpty()

        with(content) {
            if (initialReleaseViewModel == null) {
                // reset details by up-to-date data
                updateReleaseCard(releaseMixedModel.viewModel)
            }

            state_container.showContent()

            release_detailed_buy_card.makeVisible()

            // Exactly one of the buy and notify buttons is visible, chosen by whether any seance
            // dates exist. Notify is disabled once the user is subscribed.
            release_detailed_buy.setVisibleOrGone(hasSeances)

            with(content) {
                release_detailed_notify.apply {
                    setVisibleOrGone(!hasSeances)
                    isEnabled = !isSubscribedForSaleStartNotification
                }
            }

            val model = releaseMixedModel.viewModel
            // The trailer divider, label and block appear only when a trailer URL exists.
            val hasTrailer = model.trailerUrl != null
            arrayOf(
                    release_detailed_content_trailer_divider,
                    release_detailed_content_trailer_label,
                    release_detailed_content_trailer
            ).forEach { it.setVisibleOrGone(hasTrailer) }
            if (hasTrailer) {
                picasso
                        .load(model.trailerPreviewUrl)
                        .into(release_trailer_preview)
                release_trailer_play.setOnClickListener {
                    // The callback receives the playback intent, records the trailer view for
                    // analytics, then starts it.
                    playVideoUrl(model.trailerUrl!!) {
                        presenter.analytics.trackTrailerView(ScreenEventTracker.Screen.RELEASE)
                        it.run {
                            startActivity(this)
                        }
                    }
                }
            }

            // The info title is shown when a non-zero duration, directors or cast exist. With none
            // of these, it is shown only if the plain description is non-blank.
            arrayOf(
                    release_detailed_content_info_divider,
                    release_detailed_content_info_title
            ).forEach {
                it.setVisibleOrGone(
                        with(model) {
                            if ((duration == null || duration == 0) && directors.isNullOrEmpty() && cast.isNullOrEmpty()) {
                                !description.isNullOrBlank()
                            } else {
                                true
                            }
                        }
                )
            }

            // Each section hides itself and its label when its text is null or blank. A duration
            // of 0 humanizes to an empty string, so it is hidden too.
            displayInfoSection(
                    model.duration?.humanizeDuration(),
                    release_detailed_content_duration,
                    release_detailed_content_duration_label
            )
            displayInfoSection(
                    model.directors?.joinToString(),
                    release_detailed_info_director,
                    release_detailed_info_director_label
            )
            displayInfoSection(
                    model.cast?.joinToString(),
                    release_detailed_info_cast,
                    release_detailed_info_cast_label
            )

            // HTML description is preferred and rendered with legacy mode. The plain description
            // is used only when the HTML is null or empty.
            if (!model.descriptionHtml.isNullOrEmpty()) {
                release_detailed_info_plot_label.makeVisible()
                release_detailed_info_plot.run {
                    makeVisible()
                    text = androidx.core.text.HtmlCompat.fromHtml(model.descriptionHtml!!, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
            } else {
                displayInfoSection(
                        model.description,
                        release_detailed_info_plot,
                        release_detailed_info_plot_label
                )
            }

            // Slot 1 shows the kinopoisk rating when it reaches the minimum, otherwise IMDb. Slot
            // 2 shows IMDb only when both qualify. Example with minimum 5.0, kinopoisk 7.2 and
            // IMDb 4.1: one slot, kinopoisk 7.2.
            with(model.rating) {
                val minimumRating = coreConfiguration.minimumDisplayedRating
                val hasKinopoisk = kinopoisk?.let { it >= minimumRating } ?: false
                val hasImdb = imdb?.let { it >= minimumRating } ?: false
                val hasRatings = hasKinopoisk || hasImdb
                val hasBothRatings = hasKinopoisk && hasImdb
                release_detailed_info_ratings_1_group.setVisibleOrGone(hasRatings)
                release_detailed_info_ratings_2_group.setVisibleOrGone(hasBothRatings)
                if (!hasRatings) {
                    // Leaves only this with block, so the rest of showContent still runs.
                    return@with
                }
                when {
                    hasKinopoisk -> {
                        release_detailed_info_ratings_1_label.setText(ReleaseCardResources.StringResources.release_kinopoisk)
                        release_detailed_info_ratings_1.text = kinopoisk!!.formatOneDecimal()
                    }
                    hasImdb -> {
                        release_detailed_info_ratings_1_label.setText(ReleaseCardResources.StringResources.release_imdb)
                        release_detailed_info_ratings_1.text = imdb!!.formatOneDecimal()
                    }
                }
                if (hasBothRatings) {
                    release_detailed_info_ratings_2_label.setText(ReleaseCardResources.StringResources.release_imdb)
                    release_detailed_info_ratings_2.text = imdb!!.formatOneDecimal()
                }
            }

            val screenshots = model.screenshots
            val hasScreenshots = screenshots != null && screenshots.isNotEmpty()
            arrayOf(
                    release_detailed_content_gallery_divider,
                    release_detailed_content_gallery_title,
                    release_detailed_content_gallery
            ).forEach { it.setVisibleOrGone(hasScreenshots) }
            if (hasScreenshots) {
                release_detailed_content_gallery.apply {
                    // addItemDecoration stacks another decoration on every call, so spacing is
                    // added only on the first content bind.
                    if (isEmpty) {
                        addItemDecoration(ItemSpacingDecoration(dpToPx(12), dpToPx(16), 0L))
                    }
                }
                // A new adapter is created on every bind, with the current click handler.
                GalleryAdapter(screenshots ?: emptyList()).apply {
                    onItemClick = { url: String, index: Int ->
                        screenshots?.let {
                            // With several screenshots the navigator gets the whole list and the
                            // tapped index. With one screenshot it opens that single URL with a
                            // caption.
                            if (it.size > 1) {
                                releaseCardActionListener()?.openSubscriptionDialog(it, index, router)
                            } else {
                                releaseCardActionListener()?.openReleaseLink(
                                        it[0],
                                        contextString(ReleaseCardResources.StringResources.screenshot_from_movie),
                                        router
                                )
                            }
                        }
                    }
                    release_detailed_content_gallery.adapter = this
                }
            }

            // The buy listener builds the schedule screen from this content on each click. The
            // notify listener is set only when the user is not yet subscribed.
            if (hasSeances) {
                release_detailed_buy.setOnClickListener {
                    if (showWholeSchedule) {
                        fragmentManager?.let {
                            createWholeScheduleDialog(this).safeShow(it, "release_schedule_whole")
                        }
                    } else {
                        router.showFragment(
                                "release_schedule_calendar",
                                createCalendarScheduleFragment(this)
                        )
                    }
                }
            } else if (!isSubscribedForSaleStartNotification) {
                release_detailed_notify.setOnClickListener { presenter.subscribeReleaseSaleStartNotification() }
            }
        }
    }

    /**
     * The buy card is hidden in the loading, empty and error states, and showContent makes it
     * visible again.
     */
    override fun showLoading() = runOnUiThread {
        state_container.showLoading()
        release_detailed_buy_card.makeGone()
    }

    override fun showEmpty() = runOnUiThread {
        // An empty result is shown as the fallback error, with an update action that asks the
        // presenter to reload.
        showErrorWithAction(FallbackErrorHandler, AppResources.StringResources.error_action_update) { presenter.loadContent() }
        release_detailed_buy_card.makeGone()
    }

    override fun showError(message: Any?) = runOnUiThread {
        showErrorWithAction(message, AppResources.StringResources.error_action_update) { presenter.loadContent() }
        release_detailed_buy_card.makeGone()
    }

    /**
     * Sets one visibility on the main view and all extra views, driven by whether the text is
     * non-blank. Null text is written as an empty string.
     */
    private fun displayInfoSection(text: String?, mainView: TextView, vararg extraViews: View) {
        val hasText = !text.isNullOrBlank()
        arrayOf(mainView, *extraViews).forEach {
            it.setVisibleOrGone(hasText)
        }
        mainView.text = text ?: ""
    }

    /**
     * Inner class, so bind can use the fragment's picasso.
     */
    private inner class GalleryAdapter(urls: List<String>) :
            ModelListAdapter<GalleryAdapter.GalleryViewHolder, String>(
                    urls,
                    ReleaseCardResources.LayoutResources.release_gallery_item
            ) {

        /**
         * A no-op until showContent assigns the real handler.
         */
        var onItemClick: (String, Int) -> Unit = { _, _ -> }

        override fun createViewHolder(view: View): GalleryViewHolder =
                GalleryViewHolder(view)
                        .apply {
                            (itemView as ImageView).clipToOutline = true
                            // The item and index are read from adapterPosition when the click
                            // happens, not when the holder is created.
                            itemView.setOnClickListener { onItemClick(items[adapterPosition], adapterPosition) }
                        }

        override fun bind(holder: GalleryViewHolder, value: String) {
            (holder.itemView as ImageView).loadImage(
                    picasso,
                    value,
                    ResourceIds.DrawableIds.placeholder
            )
        }

        inner class GalleryViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }

    /**
     * Splits the value by 60 into hours and remainder, dropping zero parts. Example: 135 gives 2
     * and 15, so both formatted parts. 120 gives only the hours part, and trim removes the
     * trailing space. 0 gives an empty string.
     */
    private fun Int.humanizeDuration() = this.let {
        val mins = it % 60
        val hrs = (it - mins) / 60
        val hours = if (hrs > 0) contextStringFormat(ReleaseCardResources.StringResources.release_duration_h, hrs) else ""
        val minutes = if (mins > 0) contextStringFormat(ReleaseCardResources.StringResources.release_duration_m, mins) else ""
        "$hours $minutes".trim()
    }

    /**
     * Builds one DaySchedulePresenterModel per seance date, each sharing the same display settings
     * and cinemas. A null title becomes an empty string.
     */
    private fun createCalendarScheduleFragment(content: ReleaseDetailedViewModel): CalendarScheduleFragment {
        val viewModel = CalendarScheduleViewModel(
                content.releaseMixedModel.viewModel.title ?: "",
                content.seanceDates,
                content.cinemas,
                content.seanceDates.map {
                    DaySchedulePresenterModel(
                            content.seanceDisplaySettings,
                            content.cinemas,
                            it
                    )
                },
                content.initialDate
        )
        return CalendarScheduleFragment.create(
                viewModel,
                ReleasePresenterLink(presenterModel),
                ReleaseDetailedViewLink(content.releaseMixedModel),
                analyticsScreenInfo
        )
    }

    /**
     * Unlike the calendar, the dialog gets no dates, only the title, the cinemas and the display
     * settings.
     */
    private fun createWholeScheduleDialog(content: ReleaseDetailedViewModel): WholeScheduleFragment {
        val viewModel = WholeSchedulePresenterModel(
                content.releaseMixedModel.viewModel.title ?: "",
                content.cinemas,
                content.seanceDisplaySettings
        )
        return WholeScheduleFragment.create(
                viewModel,
                ReleasePresenterLink(presenterModel),
                ReleaseDetailedViewLink(content.releaseMixedModel),
                analyticsScreenInfo
        )
    }

    companion object {
        /**
         * Argument keys shared by the factories and onCreate. The analytics key is written as a
         * literal in all three places.
         */
        private const val VIEW_MODEL_KEY = "viewModel"
        private const val PRESENTER_MODEL_KEY = "presenterModel"
        private const val FROM_EXTERNAL_KEY = "fromExternal"
        private const val SHOW_WHOLE_SCHEDULE = "showWholeSchedule"

        /**
         * Конструктор фрагмента с готовой моделью
         *
         * @param initialReleaseViewModel модель релиза
         * @param presenterModel модель для передачи через навигацию
         * @param analyticsScreenInfo информация об экране аналитики
         */
        fun newInstance(
                initialReleaseViewModel: ReleaseViewModel,
                presenterModel: ReleasePresenterModel,
                analyticsScreenInfo: AnalyticsScreenInfo
        ): Fragment = ReleaseDetailedFragment().apply {
            arguments = Bundle().apply {
                // Marks a non-external launch, so onCreate requires the view model stored next.
                putBoolean(FROM_EXTERNAL_KEY, false)
                putParcelable(VIEW_MODEL_KEY, initialReleaseViewModel)
                putParcelable(PRESENTER_MODEL_KEY, presenterModel)
                putBoolean(SHOW_WHOLE_SCHEDULE, false)
                putParcelable("analytics_screen_info", analyticsScreenInfo)
            }
        }

        /**
         * Конструктор фрагмента c переходом извне
         *
         * @param releaseId искомый релиз
         * @param showWholeSchedule показать [WholeScheduleFragment] вместо календаря [CalendarScheduleFragment]
         * @param analyticsScreenInfo информация об экране аналитики
         */
        fun newExternalInstance(
                cityId: Long,
                releaseId: String,
                showWholeSchedule: Boolean,
                analyticsScreenInfo: AnalyticsScreenInfo
        ): Fragment = ReleaseDetailedFragment().apply {
            arguments = Bundle().apply {
                // Makes onCreate skip the view model check; no VIEW_MODEL_KEY is written here.
                putBoolean(FROM_EXTERNAL_KEY, true)
                // An external launch stores only the release id and city id, so everything else
                // comes from loading.
                putParcelable(PRESENTER_MODEL_KEY, ReleasePresenterModel(releaseId, cityId))
                putParcelable("analytics_screen_info", analyticsScreenInfo)
                putBoolean(SHOW_WHOLE_SCHEDULE, showWholeSchedule)
            }
        }
    }
}
