/*
 * Shows a row of banners that moves one page at a time, built on ReleaseGroupView2. createAdapter
 * records how many banners there are. When there is more than one banner, it also adds a scroll
 * listener that reports the id of a newly settled banner through onBannerSelected. The adapter
 * sizes items one way for a single banner and another way for several, and it passes taps to
 * onBannerClickListener. AutoScrollAction reads bannerCount and the layout manager, so it does
 * nothing until createAdapter has run.
 */
package ru.zenriza.cinema.repertory.presentation.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.core.recycler.ModelListAdapter
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.core.util.loadImage
import ru.zenriza.cinema.core.util.screenPercentToPx
import ru.zenriza.cinema.design.R as DesignR
import ru.zenriza.cinema.repertory.R.layout as LayoutIds
import ru.zenriza.cinema.repertory.R.id as ReleaseIds
import ru.zenriza.cinema.repertory.presentation.BannerGroupViewModel
import ru.zenriza.cinema.shared.model.entity.Banner
import rx.functions.Action1

class BannerGroupView (context: Context, attributeSet: AttributeSet?) :
    ReleaseGroupView2<BannerGroupViewModel>(context, attributeSet) {

    init {
        // PagerSnapHelper makes a fling stop with one item aligned, so the first completely
        // visible position used below identifies the banner on screen.
        androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(recyclerView)
    }

    /**
     * Holds the last position reported to onBannerSelected. It starts at NO_POSITION, so the first
     * idle stop on any index, including 0, fires the callback.
     */
    private var selectedPosition: Int = RecyclerView.NO_POSITION

    /**
     * Set in createAdapter and read by AutoScrollAction. It stays 0 until then, which keeps
     * auto-scrolling inactive.
     */
    private var bannerCount: Int = 0

    var onBannerClickListener: (url: String?, bannerId: String) -> Unit = { _, _ -> }

    var onBannerSelected: (bannerId: String) -> Unit = {}

    override fun extractTitle(viewModel: BannerGroupViewModel) = ""

    override fun createAdapter(viewModel: BannerGroupViewModel): RecyclerView.Adapter<*> {
        bannerCount = viewModel.banners.size

        val bannerAdapter = BannerAdapter(viewModel.banners)

        // Если баннеров несколько - нужно перехватывать скролл
        if (bannerAdapter.itemCount > 1) {
            recyclerView.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        // This returns -1 when no item is fully visible, and the position >= 0
                        // check then skips the callback.
                        val position = layoutManager.findFirstCompletelyVisibleItemPosition()

                        // Comparing with selectedPosition stops the same banner from being
                        // reported again when the list settles back on it.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && position >= 0
                            && selectedPosition != position
                        ) {
                            selectedPosition = position
                            onBannerSelected(viewModel.banners[position].id)
                        }
                    }
                }
            )
        }

        return bannerAdapter
    }

    inner class BannerAdapter(banners: List<Banner>) :
        ModelListAdapter<BannerAdapter.BannerViewHolder, Banner>(
            banners,
            { LayoutIds.view_release_group_banner_item }
        ) {

        inner class BannerViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {

            val bannerImage: ImageView =
                rootView.findView(ReleaseIds.release_banner_image) as ImageView

            val bannerContainer: View =
                rootView.findView(ReleaseIds.release_banner_container)
        }

        override fun createViewHolder(view: View) = BannerViewHolder(view)

        override fun bind(holder: BannerViewHolder, value: Banner) {
            // отключаем ширину родителя, если включен snap
            if (items.size > 1) {
                // With several banners, each item's container takes the width from
                // screenPercentToPx instead of the parent's width.
                holder.bannerContainer.layoutParams.width = screenPercentToPx()
                holder.bannerContainer.requestLayout()
            } else {
                // A single banner gets new params that fill the parent's width, and its container
                // width is reset to match the parent.
                holder.rootView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                holder.bannerContainer.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                holder.rootView.requestLayout()
            }

            // When picasso is null, no image is requested for this banner.
            picasso?.let {
                holder.bannerImage.loadImage(it, value.image, DesignR.drawable.placeholder)
            }

            holder.bannerImage.contentDescription = value.title
            // The listener captures this banner's url and id, so a recycled holder gets a new
            // listener on every bind.
            holder.rootView.setOnClickListener { onBannerClickListener.invoke(value.url, value.id) }
        }
    }

    // Прокручивает к следующему баннеру, после последнего - к первому
    class AutoScrollAction<T>(private val view: BannerGroupView) : Action1<T> {

        /**
         * Example with 3 banners: position 0 moves to 1, 1 moves to 2, and 2 wraps to 0. If
         * nothing is fully visible, the position is -1, which is less than 2, so the list scrolls
         * to 0.
         */
        override fun call(o: T) {
            if (view.bannerCount > 1) {
                val layoutManager = view.recyclerView.layoutManager as LinearLayoutManager
                val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                val newPosition = if (position < view.bannerCount - 1) position + 1 else 0
                view.recyclerView.smoothScrollToPosition(newPosition)
            }
        }
    }
}
