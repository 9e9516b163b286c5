/*
 * A horizontal list of repertory items under an optional title, inflated from view_release_group.
 * Subclasses supply the title text, the list adapter and the show-all behaviour. Assigning
 * viewModel fills the title, installs a fresh adapter and wires the show-all view to
 * onBindViewModel. Each time the list comes to rest at a new position, the current model is mapped
 * to a ScreenSection and passed to onScrollItemListener.
 */
package ru.zenriza.cinema.repertory.presentation.adapter

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import kotlin.properties.Delegates
import ru.zenriza.cinema.core.model.ScreenEventTracker.ScreenSection
import ru.zenriza.cinema.core.recycler.ItemSpacingDecoration
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.core.util.setVisibleOrGone
import ru.zenriza.cinema.repertory.R
import ru.zenriza.cinema.repertory.presentation.CinemaGroupViewModel
import ru.zenriza.cinema.repertory.presentation.NewsGroupViewModel
import ru.zenriza.cinema.repertory.presentation.PromoGroupViewModel
import ru.zenriza.cinema.repertory.presentation.ReleaseCategory
import ru.zenriza.cinema.repertory.presentation.ReleaseGroupViewModel
import ru.zenriza.cinema.repertory.presentation.RepertoryItem
import ru.zenriza.cinema.repertory.presentation.TrailerGroupViewModel

abstract class ReleaseGroupView2<VM : RepertoryItem>(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs), ResourcesProvider {

    /**
     * Assigning null leaves the views as they are. Each non-null assignment replaces the previous
     * adapter with a new one from createAdapter.
     */
    var viewModel: VM? = null
        set(value) {
            field = value
            field?.let { newViewModel ->
                val categoryTitle = extractTitle(newViewModel)
                // A blank or whitespace-only title hides the title view, and this text overwrites
                // anything set earlier through title.
                findViewById<TextView>(R.id.view_release_group_title).setVisibleOrGone(categoryTitle.isNotBlank())
                findViewById<TextView>(R.id.view_release_group_title).text = categoryTitle
                findViewById<RecyclerView>(R.id.view_release_group_list).adapter = createAdapter(newViewModel)
                val showAllView = findViewById<TextView>(R.id.view_release_group_all)
                showAllView.setVisibleOrGone(isShowAllEnabled())
                // The listener is attached even when the view is hidden, and it captures this
                // assignment's model.
                showAllView.setOnClickListener { onBindViewModel(newViewModel) }
            }
        }

    var picasso: Picasso? = null

    var onScrollItemListener: (ScreenSection) -> Unit = {}

    /**
     * Lazy so the lookup runs on first use, which happens in init after inflate has added the
     * list.
     */
    private val recyclerViewLazy by lazy { findViewById<RecyclerView>(R.id.view_release_group_list) }
    /**
     * Starts at -1, so the first idle stop at any position, including 0, is reported.
     */
    private var lastPosition: Int = -1

    /**
     * Only sets the text and leaves visibility as the last viewModel assignment set it.
     */
    var title by Delegates.observable("") { _, _, newTitle ->
        findViewById<TextView>(R.id.view_release_group_title).text = newTitle
    }

    val recyclerView get() = recyclerViewLazy

    abstract fun extractTitle(viewModel: VM): String

    abstract fun createAdapter(viewModel: VM): RecyclerView.Adapter<*>

    open fun isShowAllEnabled(): Boolean = false

    open fun onBindViewModel(viewModel: VM) {}

    init {
        inflate(context, R.layout.view_release_group, this)
        // The first item gets 16dp on the left and the last item 16dp on the right, with 6dp on
        // every other side. With three items the offsets are 16/6, 6/6 and 6/16, so neighbouring
        // items sit 12dp apart.
        recyclerViewLazy.addItemDecoration(
            ItemSpacingDecoration(
                filter = { true },
                offsetModifier = { position, rect ->
                    rect.left = dpToPx(if (position.isFirst) 16 else 6)
                    rect.right = dpToPx(if (!position.isLast) 6 else 16)
                }
            )
        )
        if (this !is BannerGroupView) {
            recyclerViewLazy.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The layout must give the list a LinearLayoutManager, because any other
                    // manager makes this cast throw.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // This is -1 when no item is fully visible, and the check below skips that
                    // case.
                    val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                    // Report the section only once per new resting position
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && position >= 0 && lastPosition != position) {
                        // For example, stopping at 3 twice reports once, and moving back to 0
                        // reports again, because only the last position is compared.
                        lastPosition = position
                        // Copied to a local because the mutable property cannot be smart-cast.
                        val currentViewModel = viewModel
                        val section = if (currentViewModel is ReleaseGroupViewModel) {
                            // The when is an expression, so it must cover every ReleaseCategory,
                            // and a new category needs a branch here.
                            when (currentViewModel.category) {
                                ReleaseCategory.Premieres -> ScreenSection.PREMIERES
                                ReleaseCategory.Theatre -> ScreenSection.THEATRE
                                ReleaseCategory.ForKids -> ScreenSection.FOR_KIDS
                                ReleaseCategory.Exclusive -> ScreenSection.EXCLUSIVE
                                ReleaseCategory.Topical -> ScreenSection.TOPICAL
                                ReleaseCategory.Soon -> ScreenSection.SOON
                            }
                        } else if (currentViewModel is TrailerGroupViewModel) {
                            ScreenSection.TRAILERS
                        } else if (currentViewModel is CinemaGroupViewModel) {
                            ScreenSection.CINEMAS
                        } else if (currentViewModel is NewsGroupViewModel) {
                            ScreenSection.NEWS
                        } else if (currentViewModel is PromoGroupViewModel) {
                            ScreenSection.PROMOS
                        } else null
                        // Any other model type gives null, so nothing is reported, although
                        // lastPosition has already changed.
                        section?.let { onScrollItemListener(it) }
                    }
                }
            })
        }
    }
}
