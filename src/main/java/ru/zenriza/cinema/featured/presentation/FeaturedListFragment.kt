/*
 * Shows one day's featured releases in a list inside a state container, driven by a Moxy presenter
 * that calls back showLoading, showContent, showEmpty, showError and the notify methods. onCreate
 * reads the view model, the optional presenter model and the analytics info from arguments. It
 * does this before the presenter is created and then injected, and onStart takes the router from
 * the activity. showContent builds the RecyclerView with NewFeaturedAdapter on the first call and
 * afterwards swaps in new items and filters. Each content card holds a nested, wrapping
 * RecyclerView of seances served by SeanceItemsAdapter, and both levels share one recycled view
 * pool. Clicks open screens through the FeaturedNavigator taken from the application component.
 */
package ru.zenriza.cinema.featured.presentation

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.squareup.picasso.Picasso
import javax.inject.Inject
import kotlinx.android.synthetic.main.featured_content_page.*
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.zenriza.cinema.common.R as ResourceIds
import ru.zenriza.cinema.core.CinemaApplication
import ru.zenriza.cinema.core.model.CoreConfiguration
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.navigation.Marker
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.recycler.InflatingAdapter
import ru.zenriza.cinema.core.recycler.ModelListAdapter
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextDateString
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.contextStringFormat
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.core.util.isBusinessToday
import ru.zenriza.cinema.core.util.isBusinessTomorrow
import ru.zenriza.cinema.core.util.loadImage
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.core.util.setVisibleOrGone
import ru.zenriza.cinema.core.util.updateDataWithDiff
import ru.zenriza.cinema.decoration.SeparatorDecoration
import ru.zenriza.cinema.error.codes.DefaultErrorMapper
import ru.zenriza.cinema.error.presentation.base.R as AppResources
import ru.zenriza.cinema.error.view.ErrorView2
import ru.zenriza.cinema.error.view.ErrorView
import ru.zenriza.cinema.featured.FeaturedNavigator
import ru.zenriza.cinema.featured.R
import ru.zenriza.cinema.featured.di.DaggerFeaturedComponent
import ru.zenriza.cinema.resources.R as AppR
import ru.zenriza.cinema.widget.RatingView
import ru.zenriza.cinema.widget.ReleaseLabelsView
import ru.zenriza.cinema.widget.SeanceItemView
import ru.zenriza.cinema.widget.state.StateView

class FeaturedListFragment
	: MvpAppCompatFragment(), ResourcesProvider, ErrorView<FeaturedListContentViewModel>, ErrorView2, FeaturedContentView {

	// Shared by the outer list of cards and by every card's inner seance list. Content cards are
	// capped at 6 pooled views and seance items (type VIEW_TYPE_CONTENT + 1, that is 3) at 15.
	// Because 3 differs from both outer types, the outer list is never handed a pooled seance
	// view.
	private val recycledViewPool = RecyclerView.RecycledViewPool().apply {
		setMaxRecycledViews(
			VIEW_TYPE_CONTENT, 6.toInt()
		)
		setMaxRecycledViews(VIEW_TYPE_CONTENT + 1, 15)
	}

	// Filled by the Dagger component built in onCreate, so it is ready before any card is bound.
	@Inject lateinit var picasso: Picasso
	@Inject lateinit var coreConfiguration: CoreConfiguration

	// Assigned in onCreate from arguments; its date and cinema feed transition names and every
	// navigation call.
	lateinit var viewModel: FeaturedListViewModel
	// Assigned only in onStart, so a click handled before the first onStart would throw.
	lateinit var router: AppRouter

	// Stays null when the arguments carried no presenter model; the filter click dereferences it
	// with !! and would throw in that case.
	private var presenterModel: FeaturedListPresenterModel? = null

	@InjectPresenter
	lateinit var featuredListPresenter: FeaturedListPresenter

	// Starts as the value from arguments and is replaced by defaultScreenInfo in onStop. After the
	// first stop, releases and schedules opened from this list report the default FEATURED screen.
	private lateinit var analyticsScreenInfo: AnalyticsScreenInfo
	private val defaultScreenInfo = AnalyticsScreenInfo(ScreenEventTracker.Screen.FEATURED)

	// Null while detached from an activity or when the application is not a CinemaApplication.
	private val hostComponent: Marker?
		get() = (activity?.application as? CinemaApplication)?.appComponent

	// Also null when the app component does not implement FeaturedNavigator; every navigation call
	// below then does nothing.
	private val featuredComponent: FeaturedNavigator?
		get() = hostComponent as? FeaturedNavigator

	companion object {

		/**
		 * Outer adapter types; seance items use VIEW_TYPE_CONTENT + 1 so they never collide with
		 * these in the shared pool.
		 */
		private const val VIEW_TYPE_CONTENT = 2
		private const val VIEW_TYPE_FILTERS = 1

		/**
		 * The bundle keys must match the ones read back in onCreate.
		 */
		fun newInstance(
			viewModel: FeaturedListViewModel,
			presenterModel: FeaturedListPresenterModel?,
			analyticsScreenInfo: AnalyticsScreenInfo
		): Fragment = FeaturedListFragment().apply {
			arguments = Bundle().apply {
				putParcelable("viewModel", viewModel)
				putParcelable("presenterModel", presenterModel)
				putParcelable("analytics_screen_info", analyticsScreenInfo)
			}
		}
	}

	// Called by Moxy when it creates the presenter, which happens inside super.onCreate;
	// presenterModel must already be read from arguments by then.
	@ProvidePresenter
	fun providePresenter(): FeaturedListPresenter = FeaturedListPresenter(presenterModel)

	override fun onCreate(savedInstanceState: Bundle?) {
		// Throws if the fragment was created without the arguments that newInstance supplies.
		val arguments = arguments!!

		viewModel = arguments.getParcelable("viewModel")!!

		presenterModel = arguments.getParcelable("presenterModel")

		analyticsScreenInfo = arguments.getParcelable("analytics_screen_info")!!

		super.onCreate(savedInstanceState)

		// The presenter is injected before the fragment, and both only after super.onCreate,
		// because Moxy creates or restores featuredListPresenter there.
		DaggerFeaturedComponent.builder()
			.screenComponent(
				(activity!!.application as HasScreenComponent)
					.settings
			)
			.build()
			.apply {
				inject(featuredListPresenter)
				inject(this@FeaturedListFragment)
			}
	}

	override fun onStart() {
		super.onStart()
		// Throws if the activity is missing or does not implement Routable.
		router = (activity as Routable?)!!.router
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View =
		inflater.inflate(R.layout.featured_content_page, container, false)

	// Each view callback is wrapped in runOnUiThread so that state changes touch views on the UI
	// thread, whichever thread the presenter calls from.
	override fun showLoading() {
		runOnUiThread {
			state_container.showLoading()
		}
	}

	override fun showContent(content: FeaturedListContentViewModel) {
		val data = content as FeaturedListContentViewModel
		runOnUiThread {
			val stateView = state_container
			// A null content view means the list has not been created yet, so the else branch
			// builds it once.
			val contentView = stateView.content as RecyclerView?
			val newContent = data.content
			val filters = data.filters

			if (contentView != null) {
				val adapter = contentView.adapter as NewFeaturedAdapter

				// The old list is captured before the items setter replaces it, so the diff can
				// compare old against new.
				val oldContent = adapter.items
				adapter.items = newContent

				adapter.filters = filters

				contentView.updateDataWithDiff(newContent, oldContent)

				// Switches the state only when the list is hidden, for example after a loading or
				// error state.
				if (contentView.visibility != View.VISIBLE) {
					stateView.showContent<RecyclerView>()
				}
			} else {
				stateView.showContent<RecyclerView>().run {
					adapter = NewFeaturedAdapter(newContent, filters)
					// Draws separators between cards but not before the first or after the last
					// item.
					addItemDecoration(
						SeparatorDecoration(context!!, filter = { !it.isFirst && !it.isLast })
					)
					layoutAnimation = AnimationUtils.loadLayoutAnimation(
                        context,
                        ResourceIds.anim.layout_animation_fall_down
                    )
					itemAnimator = DefaultItemAnimator()
					// Lets the outer list reuse the same pool as the nested seance lists.
					setRecycledViewPool(recycledViewPool)
				}
			}
		}
	}

	// Forwards the day's content, or null, to the parent. The cast throws if the parent fragment
	// is not a FeaturedView.
	override fun notifyContent(content: FeaturedListContentViewModel?) {
		val data = content as FeaturedListContentViewModel?
		runOnUiThread {
			(parentFragment as FeaturedView)
				.notifyContent(viewModel.date, data)
		}
	}

	// An empty day is shown as an error state whose action asks the parent FeaturedHost to move to
	// the next day.
	override fun showEmpty() {
		runOnUiThread {
			showErrorWithAction(
				DefaultErrorMapper,
				AppResources.string.error_action_next_day
			) {
				(parentFragment as FeaturedHost)
					.nextDay()
			}
		}
	}

	// The retry action reloads through the presenter, which then calls back showLoading or the
	// result methods.
	override fun showError(error: Any?) {
		runOnUiThread {
			showErrorWithAction(
				error,
				AppResources.string.error_action_update
			) {
				featuredListPresenter.loadContent()
			}
		}
	}

	override fun notifyError(error: Any?) {
		runOnUiThread {
			// Qualifies the super call to use the ErrorView default implementation.
			super<ErrorView>.notifyError(error)
		}
	}

	// Gives the ErrorView defaults the container in which they show error and empty states.
	override fun stateView(): StateView = state_container

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Hands results to the navigator; when featuredComponent is null, the result is dropped.
		featuredComponent?.handleActivityResult(activity!!, requestCode, resultCode, data)
	}

	override fun onStop() {
		analyticsScreenInfo = defaultScreenInfo
		super.onStop()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	protected open inner class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)

	protected inner class SeanceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		val seanceView = view as SeanceItemView
	}

	protected inner class FiltersViewHolder(view: View) : BaseViewHolder(view) {
		/**
		 * Throws if the filters layout lacks this id.
		 */
		val filtersView = itemView.findViewById<FiltersView>(R.id.featured_release_filters)!!
	}

	protected inner class ContentViewHolder(view: View) : BaseViewHolder(view) {
		val container = itemView.findViewById<ViewGroup>(R.id.featured_page_content_card)!!
		val poster = itemView.findViewById<ImageView>(R.id.featured_page_content_card_poster)!!
		val labels = itemView.findViewById<ReleaseLabelsView>(R.id.featured_page_content_card_labels)!!
		val seances = itemView.findViewById<RecyclerView>(R.id.featured_page_content_card_seances)!!
		val firstSeanceButton =
			itemView.findViewById<Button>(R.id.featured_page_content_card_first_seance_button)!!
		val rating = itemView.findViewById<RatingView>(R.id.featured_page_content_card_rating)
		val title = itemView.findViewById<TextView>(R.id.featured_page_content_card_title)!!
	}

	protected inner class NewFeaturedAdapter(
		list: List<FeaturedListContentElementViewModel>,
		filters: List<FeaturedFilter>
	) : InflatingAdapter<ViewHolder>() {

		/**
		 * Both setters refresh the whole list on every assignment.
		 */
		var items: List<FeaturedListContentElementViewModel> = list
			set(value) {
				field = value
				notifyDataSetChanged()
			}

		var filters: List<FeaturedFilter> = filters
			set(value) {
				field = value
				notifyDataSetChanged()
			}

		/**
		 * The filters row exists at position 0 only when there is at least one filter.
		 */
		private fun hasFilterRow(): Boolean = filters.isNotEmpty()

		override fun getLayoutRes(viewType: Int): Int =
			if (viewType == VIEW_TYPE_FILTERS) R.layout.featured_release_filters
			else R.layout.featured_content_page_content_card

		/**
		 * With 3 items and 2 filters, the count is 4: position 0 is the filters row, and positions
		 * 1 to 3 show items 0 to 2. With no filters, position 0 is a content card.
		 */
		override fun getItemViewType(position: Int): Int =
			when (position) {
				0 -> if (hasFilterRow()) VIEW_TYPE_FILTERS else VIEW_TYPE_CONTENT
				else -> VIEW_TYPE_CONTENT
			}

		override fun getItemCount(): Int =
			items.size + if (hasFilterRow()) 1 else 0

		/**
		 * Receives the view already inflated from getLayoutRes for this type.
		 */
		override fun createViewHolder(parent: ViewGroup, view: View, viewType: Int): ViewHolder {
			if (viewType != VIEW_TYPE_FILTERS) {
				return ContentViewHolder(view).apply {
					poster.clipToOutline = true
					val seances = this@apply.seances
					// The flexbox manager wraps seance chips onto as many lines as the card needs.
					seances.layoutManager = FlexboxLayoutManager(parent.context)
					seances.addItemDecoration(object : RecyclerView.ItemDecoration() {
						override fun getItemOffsets(
							outRect: Rect,
							view: View,
							parent: RecyclerView,
							state: RecyclerView.State
						) {
							// Each seance chip gets 12dp of space on its right and 8dp below.
							outRect.set(0, 0, dpToPx(12), dpToPx(8))
						}
					})
					seances.setRecycledViewPool(recycledViewPool)
				}
			} else {
				return FiltersViewHolder(view).apply {
					val filtersView = this@apply.filtersView
					// A filter opens booking for this list's date, city and cinema, passing the
					// filter's queryValue as the release code.
					filtersView.onItemClick = { filter ->
						featuredComponent?.openBooking(
							date = viewModel.date,
							city = presenterModel!!.city,
							releaseCode = filter.queryValue,
							router = router,
							cinemaId = viewModel.cinema
						)
					}
				}
			}
		}

		override fun bindViewHolder(holder: ViewHolder, position: Int, viewType: Int) {
			if (viewType != VIEW_TYPE_FILTERS) {
				holder as ContentViewHolder
				// первая строка занята фильтрами, если они есть
				val element = items[position - if (hasFilterRow()) 1 else 0]
				val release = element.releaseViewModel

				holder.title.text = release.title ?: contextString(ResourceIds.string.no_movie_title)
				holder.poster.loadImage(
					picasso = picasso,
					url = release.thumbnailUrl,
					placeholder = ResourceIds.drawable.placeholder
				)
				val nearestDate = element.nearestDateToSelect

				// Combining the element hash with the date keeps the poster's transition name
				// distinct for the same release on different days.
				val nameForTransition = "${element.hashCode()}${viewModel.date}"

				ViewCompat
					.setTransitionName(holder.poster, nameForTransition)

				// Shared by the whole card and by the first-seance button, so both open the
				// release.
				val clickListener = View.OnClickListener {
					// Turning the card off as a transition group lets its children, such as the
					// named poster, take part in the transition individually.
					holder.container.isTransitionGroup = false
					featuredComponent?.openRelease(
						fragment = this@FeaturedListFragment,
						day = element.currentSelectedDay,
                        city = element.city,
                        release = element.releaseOrigin,
                        router = router,
                        analyticsScreenInfo = analyticsScreenInfo
                    )
				}
				holder.itemView.setOnClickListener(clickListener)

				holder.labels.setLabels {
					if (release.isPremiere) {
						addHighlightedLabel(contextString(AppR.string.premiere))
					}
					release.ageRating?.let { addRegularLabel(it) }
					release.genres?.let { addLabels(it.allGenres) }
				}
				// A missing IMDb rating counts as 0.0. With a minimum of 6.0, a 5.9 rating is
				// hidden and a 6.0 rating is shown.
				val rating = release.rating.imdb ?: 0.0
				val isRatingVisible = rating >= coreConfiguration.minimumDisplayedRating

				holder.rating.setVisibleOrGone(isRatingVisible)
				if (isRatingVisible) {
					holder.rating.rating = rating
				}
				// Seance chips appear only when seances exist and the release is not spread over
				// several cinemas; otherwise, a button names the nearest date.
				val isSeancesVisible = element.seances.isNotEmpty() && !element.hasMultipleCinemas

				holder.seances.setVisibleOrGone(isSeancesVisible)
				holder.firstSeanceButton.setVisibleOrGone(!isSeancesVisible)

				if (isSeancesVisible) {
					// Passing true recycles the previous adapter's views into the shared pool
					// before the new card's seances bind.
					holder.seances.swapAdapter(SeanceItemsAdapter(element), true)
				} else {
					// Shows today or tomorrow when they match the business day, and otherwise the
					// nearest date formatted into the text.
					holder.firstSeanceButton.text = when {
						nearestDate.isBusinessToday -> contextString(R.string.featured_list_session_today)
						nearestDate.isBusinessTomorrow -> contextString(R.string.featured_first_session_tomorrow)
						else -> contextStringFormat(
							R.string.featured_first_session_format,
							contextDateString(R.string.featured_first_session_date_format, nearestDate)
						)
					}
					holder.firstSeanceButton.setOnClickListener(clickListener)
				}
			} else {
				holder as FiltersViewHolder
				// Rebinds the filters row with the adapter's current filters on every bind.
				holder.filtersView.filters = filters
			}
		}
	}

	// One instance per bound card; it serves that card's seances and reads the card's settings,
	// city and cinemas for each click.
	protected inner class SeanceItemsAdapter(
		private val outerElement: FeaturedListContentElementViewModel
	) : ModelListAdapter<ViewHolder, Any>(
		list = outerElement.seances,
		layout = R.layout.featured_content_page_content_card_seance

	) {

		/**
		 * Every seance uses type 3, which matches the cap of 15 set on the shared pool.
		 */
		override fun getItemViewType(position: Int): Int = VIEW_TYPE_CONTENT + 1

		override fun createViewHolder(view: View) = SeanceViewHolder(view)

		override fun bind(holder: ViewHolder, item: Any) {
			holder as SeanceViewHolder
			item as FeaturedListSeanceViewModel

			holder.seanceView.run {
				bind(
					viewModel = item.seanceViewModel,
					displaySettings = outerElement.seanceDisplaySettings
				)
				setOnClickListener {
					// Opens the schedule for the clicked seance, preselecting the card's nearest
					// date and passing the analytics info as it stands at click time.
					featuredComponent?.openSchedule(
						context = this@FeaturedListFragment,
						model = item.origin,
						city = outerElement.city,
						seanceDisplaySettings = outerElement.seanceDisplaySettings,
						release = outerElement.releaseOrigin,
						dayToSelect = outerElement.nearestDateToSelect,
						cinemas = outerElement.cinemas,
						analyticsScreenInfo = analyticsScreenInfo
					)
				}
			}
		}
	}
}
