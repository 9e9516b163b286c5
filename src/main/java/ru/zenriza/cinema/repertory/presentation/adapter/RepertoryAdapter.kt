/*
 * Feeds a RecyclerView with the repertory screen: one row per RepertoryItem, then one extra row
 * for the cinema info when it is present. getItemViewType maps each model class to a numeric type,
 * getLayoutRes picks the layout for that type, and createViewHolder wraps the inflated view and
 * attaches the click callbacks once per holder. bindViewHolder then only pushes data into the
 * holder. Every view type below ITEM_TYPE_CINEMA_INFO is a group row backed by a
 * ReleaseGroupView2, so several methods branch on a single `<` comparison. Banner rows also start
 * a timer subscription, which is collected in a public list.
 */
package ru.zenriza.cinema.repertory.presentation.adapter

import android.view.View
import android.view.ViewGroup
import com.squareup.picasso.Picasso
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.recycler.InflatingAdapter
import ru.zenriza.cinema.core.util.loadImage
import ru.zenriza.cinema.core.util.setTextOrGone
import ru.zenriza.cinema.core.util.setVisibleOrGone
import ru.zenriza.cinema.repertory.R
import ru.zenriza.cinema.repertory.presentation.BannerGroupViewModel
import ru.zenriza.cinema.repertory.presentation.CinemaGroupViewModel
import ru.zenriza.cinema.repertory.presentation.CinemaInfoViewModel
import ru.zenriza.cinema.repertory.presentation.NewsGroupViewModel
import ru.zenriza.cinema.repertory.presentation.PromoGroupViewModel
import ru.zenriza.cinema.repertory.presentation.ReleaseGroupViewModel
import ru.zenriza.cinema.repertory.presentation.RepertoryItem
import ru.zenriza.cinema.repertory.presentation.TrailerGroupViewModel
import ru.zenriza.cinema.shared.model.entity.Article
import ru.zenriza.cinema.shared.model.entity.Cinema
import ru.zenriza.cinema.shared.model.entity.Promo
import ru.zenriza.cinema.shared.viewmodel.ReleaseMixedModel
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Адаптер для элементов репертуара
 */
internal class RepertoryAdapter(
    repertoryItems: List<RepertoryItem>,

    private val minimumRating: Double,

    private val cinemaInfo: CinemaInfoViewModel?,

    private val primaryItemType: Int,
    private val normalItemType: Int,

    // region Listeners

    private val onReleaseClick: (release: ReleaseMixedModel,
                                 screenSection: ScreenEventTracker.ScreenSection) -> Unit,
    private val onTrailerClick: (trailer: String?) -> Unit,
    private val onCinemaClick: (cinema: Cinema) -> Unit,
    private val onBannerClick: (url: String?, title: String) -> Unit,
    private val onBannerSelected: (position: String) -> Unit,
    private val picasso: Picasso,

    private val onCinemaAddressClick: (address: String) -> Unit,
    private val onCinemaPhoneClick: (phone: String) -> Unit,
    private val onCinemaInfoClick: (cinemaUniqueNumber: Int, isAboutExist: Boolean) -> Unit,

    private val onShowAllNewsClick: () -> Unit,
    private val onShowAllPromoClick: () -> Unit,

    private val onNewsClick: (article: Article) -> Unit,
    private val onPromoClick: (promo: Promo) -> Unit,
    private val onAdapterUpdated: (bannerId: String) -> Unit,
    private val onScrollGroupItem: (screenSection: ScreenEventTracker.ScreenSection) -> Unit

// endregion
) : InflatingAdapter<BaseViewHolder>() {

    /**
     * Any assignment to this list redraws the whole list through notifyDataSetChanged, with no
     * per-item diffing.
     */
    private var repertoryItems: List<RepertoryItem> by Delegates.observable(repertoryItems) { _, _, _ ->
        notifyDataSetChanged()
    }

    /**
     * Период автопрокрутки баннеров в секундах.
     */
    private val bannerScrollInterval = 5L

    /**
     * Holds one auto-scroll timer for each banner holder created. Nothing in this class
     * unsubscribes them, so the list is public for the adapter's owner to cancel.
     */
    val subscriptions = mutableListOf<Subscription>()

    /**
     * Listeners are attached here, once per holder, because RecyclerView reuses holders across
     * binds. bindViewHolder therefore only sets data and never rewires callbacks.
     */
    override fun createViewHolder(parent: ViewGroup,
                                    view: View,
                                    viewType: Int): BaseViewHolder {
        // ITEM_TYPE_CINEMA_INFO is the highest type constant, so one comparison separates group
        // rows from the info row. For example, banners (4) is below 7 and gets a
        // RepertoryGroupViewHolder.
        return if (viewType < ITEM_TYPE_CINEMA_INFO) {
            RepertoryGroupViewHolder(view).apply {
                // These two settings apply to every group view. The when below adds the callbacks
                // specific to each view type.
                groupView.onScrollItemListener = onScrollGroupItem
                groupView.picasso = picasso
                when (viewType) {
                    ITEM_TYPE_PRIMARY_RELEASE,
                    ITEM_TYPE_NORMAL_RELEASE ->
                        (groupView as? ReleaseGroupView)
                                ?.onReleaseClickListener = onReleaseClick
                    ITEM_TYPE_TRAILERS ->
                        (groupView as? TrailerGroupView)
                                ?.onTrailerClickListener = onTrailerClick
                    ITEM_TYPE_CINEMAS ->
                        (groupView as? CinemaNetworkView)?.let { view ->
                            view.onCinemaScheduleClickListener = onCinemaClick
                            // The about action from the cinema list always passes false as
                            // isAboutExist. The info row, by contrast, has its own aboutButton
                            // visibility driven by the contact data.
                            view.onCinemaAboutClickListener = { cinema ->
                                onCinemaInfoClick(cinema.id, false)
                            }
                            view.onAddressClick = { onCinemaAddressClick(it) }
                            view.onPhoneClick = { onCinemaPhoneClick(it) }
                        }
                    ITEM_TYPE_BANNERS ->
                        (groupView as? BannerGroupView)?.let { view ->
                            view.onBannerClickListener = onBannerClick
                            view.onBannerSelected = onBannerSelected
                            // The first tick comes after 5 seconds and then one every 5 seconds.
                            // observeOn moves each tick to the main thread, so AutoScrollAction
                            // can touch the view safely. The timer is created per holder, not per
                            // bind.
                            val autoScrollSubscription =
                                    Observable.interval(bannerScrollInterval, bannerScrollInterval, TimeUnit.SECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(
                                                    BannerGroupView.AutoScrollAction(view)
                                            )
                            subscriptions.add(autoScrollSubscription)
                        }
                    ITEM_TYPE_NEWS ->
                        (groupView as? NewsGroupView)?.let { view ->
                            view.onShowAllClickListener = onShowAllNewsClick
                            view.onArticleClickListener = onNewsClick
                        }
                    ITEM_TYPE_PROMOS ->
                        (groupView as? PromoGroupView)?.let { view ->
                            view.onShowAllClickListener = onShowAllPromoClick
                            view.onPromoClickListener = onPromoClick
                        }
                }
            }
        } else CinemaInfoViewHolder(view, cinemaInfo!!.cinemaId, onCinemaInfoClick).apply {
            addressView.setOnClickListener(CinemaInfoViewHolder.AddressClickListener(this, onCinemaAddressClick))
            phoneView.setOnClickListener(CinemaInfoViewHolder.PhoneClickListener(this, onCinemaPhoneClick))
        }
    }

    override fun bindViewHolder(holder: BaseViewHolder,
                                  position: Int,
                                  viewType: Int) {
        if (viewType < ITEM_TYPE_CINEMA_INFO) {
            if (holder is RepertoryGroupViewHolder) {
                // Group rows occupy positions 0 until repertoryItems.size, so the position indexes
                // the list directly.
                val item = repertoryItems[position]
                (holder.groupView as ReleaseGroupView2<RepertoryItem>).viewModel = item
                if (holder.groupView is ReleaseGroupView) {
                    (holder.groupView.viewModel as ReleaseGroupViewModel?)
                            ?.let {
                                // For example, a model with isPrimary true gets primaryItemType.
                                // The rating threshold is applied in the same step.
                                holder.groupView.itemType = (
                                        if (it.isPrimary) primaryItemType else normalItemType)
                                holder.groupView.minimumDisplayedRating = minimumRating
                            }
                }
                if (holder.groupView is BannerGroupView) {
                    (holder.groupView.viewModel as BannerGroupViewModel?)
                            ?.let {
                                // This reports the id of the first banner in the group, and it
                                // runs again every time the banner row is rebound.
                                onAdapterUpdated(it.banners.get(0).id)
                            }
                }
            }
        } else if (holder is CinemaInfoViewHolder) {
            // Inside run, the receiver is the cinema info, so the unqualified names below
            // (imageUrl, highlights, cinemaContacts) are read from it.
            cinemaInfo?.run {
                // The qualified this takes Picasso from the adapter rather than from the run
                // receiver.
                val picasso = this@RepertoryAdapter.picasso

                // The title is shown when either an image or highlights exist. For example, with
                // imageUrl null and highlights set, the title and the list are shown but the image
                // is not.
                val hasTitle = imageUrl != null || highlights != null
                holder.titleView.setVisibleOrGone(hasTitle)

                val hasImage = imageUrl != null
                holder.imageView.setVisibleOrGone(hasImage)

                val hasHighlights = highlights != null
                holder.highlightsList.setVisibleOrGone(hasHighlights)

                imageUrl?.let {
                    holder.imageView.loadImage(picasso, it)
                }

                highlights?.let {
                    // A fresh highlight adapter is built on each bind from the current highlights.
                    holder.highlightsList.adapter = holder.CinemaHighlightAdapter(it)
                }

                // The contact views are filled only when there is exactly one contact. With zero
                // or several, this step sets nothing.
                if (cinemaContacts.size == 1) {
                    cinemaContacts[0].run {
                        holder.contactsNameView.setTextOrGone(title)
                        holder.addressView.setTextOrGone(address)
                        holder.phoneView.setTextOrGone(phone)
                        holder.aboutButton.setVisibleOrGone(isAboutExist)
                    }
                }
            }
        }
    }

    /**
     * The row after the last RepertoryItem is the cinema info row. For example, with 3 items plus
     * cinemaInfo, position 3 gets type 7.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position >= repertoryItems.size && cinemaInfo != null) {
            ITEM_TYPE_CINEMA_INFO
        } else {
            // Each model class maps to its own type constant, and any other class yields -1.
            when (repertoryItems[position]) {
                is ReleaseGroupViewModel -> {
                    if ((repertoryItems[position] as ReleaseGroupViewModel).isPrimary) {
                        ITEM_TYPE_PRIMARY_RELEASE
                    } else {
                        ITEM_TYPE_NORMAL_RELEASE
                    }
                }
                is TrailerGroupViewModel -> ITEM_TYPE_TRAILERS
                is CinemaGroupViewModel -> ITEM_TYPE_CINEMAS
                is BannerGroupViewModel -> ITEM_TYPE_BANNERS
                is NewsGroupViewModel -> ITEM_TYPE_NEWS
                is PromoGroupViewModel -> ITEM_TYPE_PROMOS
                else -> -1
            }
        }
    }

    /**
     * The else branch covers ITEM_TYPE_CINEMA_INFO and any unmatched type.
     */
    override fun getLayoutRes(itemType: Int): Int = when (itemType) {
        ITEM_TYPE_PRIMARY_RELEASE -> R.layout.repertory_content_releases_primary
        ITEM_TYPE_NORMAL_RELEASE -> R.layout.repertory_content_releases_normal
        ITEM_TYPE_TRAILERS -> R.layout.repertory_content_trailers
        ITEM_TYPE_CINEMAS -> R.layout.repertory_content_cinemas
        ITEM_TYPE_BANNERS -> R.layout.repertory_content_banners
        ITEM_TYPE_NEWS -> R.layout.repertory_content_news
        ITEM_TYPE_PROMOS -> R.layout.repertory_content_promos
        else -> R.layout.repertory_cinema_info
    }

    /**
     * The count is the item rows plus one extra row when cinemaInfo exists. For example, 3 items
     * with cinemaInfo give 4 rows.
     */
    override fun getItemCount(): Int = repertoryItems.size + if (cinemaInfo != null) 1 else 0

    /**
     * The values are ordered so that ITEM_TYPE_CINEMA_INFO is the largest. Both createViewHolder
     * and bindViewHolder depend on this through their `viewType < ITEM_TYPE_CINEMA_INFO` checks.
     */
    private companion object {
        /**
         * Тип элемента RecyclerView, обозначающий <b>основной список релизов</b>.
         */
        private const val ITEM_TYPE_PRIMARY_RELEASE = 0
        /**
         * Тип элемента RecyclerView, обозначающий <b>обычный список релизов</b>.
         */
        private const val ITEM_TYPE_NORMAL_RELEASE = 1
        /**
         * Тип элемента RecyclerView, обозначающий <b>список трейлеров</b>.
         */
        private const val ITEM_TYPE_TRAILERS = 2
        /**
         * Тип элемента RecyclerView, обозначающий <b>список кинотеатров</b>.
         */
        private const val ITEM_TYPE_CINEMAS = 3
        /**
         * Тип элемента RecyclerView, обозначающий <b>список баннеров</b>.
         */
        private const val ITEM_TYPE_BANNERS = 4
        /**
         * Тип элемента RecyclerView, обозначающий <b>список новостей</b>.
         */
        private const val ITEM_TYPE_NEWS = 5
        /**
         * Тип элемента RecyclerView, обозначающий <b>список акций</b>.
         */
        private const val ITEM_TYPE_PROMOS = 6
        /**
         * Тип элемента RecyclerView, обозначающий <b>информацию о кинотеатре</b>
         * ([CinemaInfoViewModel]).
         */
        private const val ITEM_TYPE_CINEMA_INFO = 7
    }
}
