/*
 * Shows the bar store screen. The list holds bar items and combo sets with their assembled
 * variants. For in-hall orders that have a restaurant link, it also shows a restaurant banner row
 * and popup. onCreate reads the links and flags from the arguments, then injects the Moxy
 * presenter and the fragment through a Dagger component. After that, the fragment's BarView
 * methods switch the StateView between loading, error, empty and content. showContent builds the
 * RecyclerView adapter on the first call and on later calls only swaps its item list. Counter taps
 * change presenter.cartManager and then call presenter.updateView. The continue button opens the
 * confirm screen with the same links.
 */
package ru.zenriza.cinema.store.bar.presentation

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.squareup.picasso.Picasso
import javax.inject.Inject
import kotlin.properties.Delegates
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import ru.zenriza.cinema.common.widget.GoodsCounterView
import ru.zenriza.cinema.common.widget.PaymentSummaryCardView
import ru.zenriza.cinema.common.widget.PopupButtonView
import ru.zenriza.cinema.confirm.presentation.ConfirmFragment
import ru.zenriza.cinema.core.di.RouterHolder
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.recycler.InflatingAdapter
import ru.zenriza.cinema.core.recycler.ItemSpacingDecoration
import ru.zenriza.cinema.core.util.CurrencyFormatter
import ru.zenriza.cinema.core.util.MutableInt
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.contextStringFormat
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.core.util.safeShow
import ru.zenriza.cinema.core.util.setupToolbar
import ru.zenriza.cinema.decoration.SeparatorDecoration
import ru.zenriza.cinema.design.R as DesignR
import ru.zenriza.cinema.error.codes.FallbackErrorHandler
import ru.zenriza.cinema.error.presentation.view.R as ErrorR
import ru.zenriza.cinema.error.view.ErrorView2
import ru.zenriza.cinema.payment.R
import ru.zenriza.cinema.payment.pipeline.di.HasPipelineComponent
import ru.zenriza.cinema.payment.pipeline.presentation.BarLinkParcel
import ru.zenriza.cinema.payment.pipeline.presentation.BarPipelineLink
import ru.zenriza.cinema.payment.pipeline.presentation.GoodsAndBarLink
import ru.zenriza.cinema.payment.pipeline.presentation.GoodsLinkParcel
import ru.zenriza.cinema.scheme.presentation.PopupAreaView
import ru.zenriza.cinema.store.bar.di.DaggerBarComponent
import ru.zenriza.cinema.store.common.assembly.CartItem
import ru.zenriza.cinema.store.common.presentation.BaseViewHolder
import ru.zenriza.cinema.store.common.presentation.CounterItemViewHolder
import ru.zenriza.cinema.store.common.presentation.HeaderViewHolder
import ru.zenriza.cinema.store.common.presentation.ItemViewHolder
import ru.zenriza.cinema.store.common.presentation.StoreItemViewModel
import ru.zenriza.cinema.store.common.presentation.ThumbnailsView
import ru.zenriza.cinema.store.comboset.presentation.ComboSetFragment
import ru.zenriza.cinema.store.comboset.presentation.ComboSetPresenterModel
import ru.zenriza.cinema.widget.state.StateView

/**
 * Implements ErrorView2 through stateView() and ResourcesProvider for the context string helpers.
 * It is also the listener that ComboSetFragment reports confirmation to.
 */
class BarFragment : MvpAppCompatFragment(), ResourcesProvider, ErrorView2,
    BarView, ComboSetFragment.OnConfirmListener {

    @InjectPresenter
    lateinit var presenter: BarPresenter

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var router: AppRouter

    /**
     * Internal so the presenter binder can read it when it provides BarPresenter. That happens
     * inside super.onCreate, so the value must already be set by then.
     */
    internal lateinit var analyticsScreenInfo: AnalyticsScreenInfo
    lateinit var viewLink: GoodsLinkParcel
    lateinit var presenterLink: GoodsAndBarLink
    /**
     * Read from the arguments and only forwarded to ConfirmFragment when continue is tapped.
     */
    private var isSubsale: Boolean = false

    /**
     * Covers only the data rows. The header and the restaurant banner have no entry here; the
     * adapter derives them from positions. Each quantity is a MutableInt so a counter change can
     * be written into the row without rebuilding the list.
     */
    private sealed class BarListItem {
        data class BarItem(
            val item: StoreItemViewModel,
            val quantity: MutableInt
        ) : BarListItem()

        data class ComboSetItem(val comboSet: ComboSetViewModel) : BarListItem()

        data class ComboSetAssemblyItem(
            val comboSetAssembly: ComboSetAssemblyViewModel,
            val quantity: MutableInt
        ) : BarListItem()
    }

    /**
     * Lays rows out as header at position 0, then dataItems[position - 1], then the banner at
     * dataItems.size + 1 when isContentAvailable. The viewModel given here drives the header text
     * and the banner even after dataItems is replaced.
     */
    private inner class BarAdapter(
        private val viewModel: BarContentViewModel,
        initialDataItems: List<BarListItem>
    ) : InflatingAdapter<BaseViewHolder>() {

        /**
         * Any assignment, even of an equal list, refreshes the whole list.
         */
        var dataItems: List<BarListItem> by Delegates.observable(initialDataItems) { _, _, _ ->
            @Suppress("NotifyDataSetChanged")
            notifyDataSetChanged()
        }

        /**
         * Type -1, from an out-of-range position, still gets a CounterItemViewHolder, but
         * bindViewHolder has no branch for it, so it stays unbound.
         */
        override fun createViewHolder(parent: ViewGroup, view: View, viewType: Int): BaseViewHolder =
            when (viewType) {
                VIEW_TYPE_HEADER -> HeaderViewHolder(view)
                VIEW_TYPE_ITEM -> CounterItemViewHolder(view, picasso)
                VIEW_TYPE_COMBOSET_ACTION -> ComboSetActionHolder(view, picasso)
                VIEW_TYPE_COMBOSET_ASSEMBLY -> ComboSetAssemblyHolder(
                    view,
                    picasso,
                    this@BarFragment::onAddAssembly,
                    this@BarFragment::onRemoveAssembly,
                    this@BarFragment::onAboutToRemoveLastAssembly
                )
                VIEW_TYPE_RESTAURANT_BANNER -> RestaurantBannerHolder(view)
                else -> CounterItemViewHolder(view, picasso) // it will be ignored
            }

        /**
         * Each branch checks the row's type again before casting. If getItem returns null or a
         * different kind, the holder keeps whatever it showed before.
         */
        override fun bindViewHolder(holder: BaseViewHolder, position: Int, viewType: Int) {
            when (viewType) {
                // Both the title and the subtitle switch to the in-hall variants when
                // isInHallOrder is true.
                VIEW_TYPE_HEADER -> (holder as HeaderViewHolder).bindHeader(
                    R.drawable.common_popcorn_logo,
                    if (viewModel.isInHallOrder) R.string.bar_header_inhall_title else R.string.bar_header_title,
                    if (viewModel.isInHallOrder) R.string.bar_header_inhall_subtitle else R.string.bar_header_subtitle
                )
                VIEW_TYPE_ITEM -> {
                    val item = getItem(position)
                    // A null price goes into the cart item as 0. Both callbacks pass the row's
                    // StoreItemViewModel to the cart and then call updateView, so the view
                    // reflects the changed cart.
                    if (item is BarListItem.BarItem) {
                        (holder as CounterItemViewHolder).bindCounterItem(
                            item = item.item,
                            quantity = item.quantity,
                            onAddItem = {
                                presenter.cartManager.increment(
                                    CartItem.BarItem(
                                        id = it.id,
                                        title = it.title,
                                        price = it.price ?: 0
                                    )
                                )
                                presenter.updateView()
                            },
                            onRemoveItem = {
                                presenter.cartManager.decrement(
                                    CartItem.BarItem(
                                        id = it.id,
                                        title = it.title,
                                        price = it.price ?: 0
                                    )
                                )
                                presenter.updateView()
                            }
                        )
                    }
                }
                VIEW_TYPE_COMBOSET_ACTION -> {
                    val item = getItem(position)
                    if (item is BarListItem.ComboSetItem) {
                        (holder as ComboSetActionHolder).bindAction(
                            item.comboSet.run {
                                // A priceFrom of 0 or less becomes null, so no price is shown. For
                                // example, 0 becomes null and 35000 stays 35000, displayed with
                                // the price_format_from text.
                                StoreItemViewModel(id, title, null, imageUrl, priceFrom.takeIf { it > 0L })
                            },
                            onAction = { newComboSetFragment(item.comboSet.id).safeShow(childFragmentManager, "comboSetDialog") }
                        )
                    }
                }
                // Rows for assemblies are bound here rather than in the holder, because the text
                // and callbacks need the fragment's formatting and cart logic.
                VIEW_TYPE_COMBOSET_ASSEMBLY -> {
                    val item = getItem(position)
                    if (item is BarListItem.ComboSetAssemblyItem) {
                        (holder as ComboSetAssemblyHolder).apply {
                            // Builds one line per slot as "slot: item, item". An item with
                            // selectedCount above 1 uses the same_items_multiplied format. A
                            // positive priceIncrease appends ", " and the formatted increase to
                            // that item. For example, slot "Drink" with one Cola at increase 0
                            // gives "Drink: Cola".
                            contentView.text = item.comboSetAssembly.content.entries.joinToString("\n") { (slot, items) ->
                                "$slot: ${items.joinToString { i ->
                                    buildString {
                                        append(
                                            if (i.selectedCount > 1) {
                                                contextStringFormat(DesignR.string.same_items_multiplied, i.title, i.selectedCount)
                                            } else {
                                                i.title
                                            }
                                        )
                                        if (i.priceIncrease > 0) {
                                            append(", ")
                                            append(
                                                contextStringFormat(
                                                    R.string.comboset_modifier_price_increase,
                                                    contextStringFormat(
                                                        DesignR.string.price_format_single,
                                                        CurrencyFormatter.formatPrice(i.priceIncrease)
                                                    )
                                                )
                                            )
                                        }
                                    }
                                } }"
                            }

                            thumbnailsView.bindThumbnails(item.comboSetAssembly.itemIconsUrl, picasso)

                            // The count comes from the stored quantity. The callbacks below are
                            // reassigned on every bind, so a recycled holder always acts on its
                            // current row.
                            counterView.updateCount(item.quantity.value)
                            // Writes the new count into the row's MutableInt first, then onAdd
                            // increments the assembly in the cart through onAddAssembly.
                            counterView.onPlus = { number ->
                                item.quantity.value = number
                                onAdd(item.comboSetAssembly)
                            }
                            // For 0, it hands the assembly to onAboutToRemoveLast, which opens the
                            // confirmation dialog, and returns false. Any other number returns
                            // true.
                            counterView.onPreMinus = { number ->
                                if (number == 0) {
                                    onAboutToRemoveLast(item.comboSetAssembly)
                                    false
                                } else {
                                    true
                                }
                            }
                            // Keeps the stored quantity in step with the counter before onRemove
                            // asks the presenter to remove the assembly from the cart.
                            counterView.onMinus = { number ->
                                item.quantity.value = number
                                onRemove(item.comboSetAssembly)
                            }

                            // Shows totalPrice as stored on the assembly view model.
                            priceView.text = contextStringFormat(
                                R.string.store_item_price,
                                CurrencyFormatter.formatPrice(
                                    item.comboSetAssembly.totalPrice
                                )
                            )
                        }
                    }
                }
                VIEW_TYPE_RESTAURANT_BANNER -> {
                    holder as RestaurantBannerHolder

                    // The !! holds because this row only exists when isContentAvailable, which
                    // requires restaurantUrl to be non-null on this same viewModel.
                    holder.openButton.setOnClickListener { openRestaurantPage(this@BarFragment, viewModel.restaurantUrl!!) }
                }
            }
        }

        /**
         * For example, 3 data rows with the banner gives 3 + 1 + 1 = 5 rows, and the banner sits
         * at position 4.
         */
        override fun getItemCount(): Int =
            dataItems.size + 1 /*header*/ + if (viewModel.isContentAvailable) 1 else 0

        /**
         * The header check runs first, then the banner position. Everything else is typed by its
         * data row, and a null row maps to -1.
         */
        override fun getItemViewType(position: Int): Int = when {
            position == 0 -> VIEW_TYPE_HEADER
            viewModel.isContentAvailable && position == dataItems.size + 1 -> VIEW_TYPE_RESTAURANT_BANNER
            else -> when (getItem(position)) {
                is BarListItem.BarItem -> VIEW_TYPE_ITEM
                is BarListItem.ComboSetItem -> VIEW_TYPE_COMBOSET_ACTION
                is BarListItem.ComboSetAssemblyItem -> VIEW_TYPE_COMBOSET_ASSEMBLY
                else -> -1
            }
        }

        override fun getLayoutRes(viewType: Int): Int = when (viewType) {
            VIEW_TYPE_HEADER -> R.layout.store_content_header
            // Bar items and combo-set entries share the item layout. ComboSetActionHolder only
            // relabels its button.
            VIEW_TYPE_ITEM,
            VIEW_TYPE_COMBOSET_ACTION -> R.layout.store_content_item
            VIEW_TYPE_COMBOSET_ASSEMBLY -> R.layout.bar_comboset_assembly
            VIEW_TYPE_RESTAURANT_BANNER -> R.layout.bar_restaurant_banner
            else -> R.layout.store_content_item // it will be ignored
        }

        /**
         * getOrNull returns null for the header and banner positions instead of throwing.
         */
        private fun getItem(position: Int) = dataItems.getOrNull(position - 1 /*header*/)
    }

    /**
     * The arguments are read before super.onCreate because that is where the Moxy delegate
     * provides the presenter, which needs analyticsScreenInfo. A missing argument bundle or
     * parcelable throws through the !! operators.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        arguments!!.apply {
            viewLink = getParcelable(EXTRA_VIEW_LINK)!!
            presenterLink = getParcelable(EXTRA_PRESENTER_LINK)!!
            isSubsale = getBoolean(EXTRA_IS_SUBSALE)
            analyticsScreenInfo = getParcelable(ANALYTICS_SCREEN_INFO)!!
        }
        super.onCreate(savedInstanceState)

        // The activity must be Routable or this throws. When the activity is not a
        // HasPipelineComponent, the safe cast yields null, and that null is passed to the builder
        // as is.
        val appRouter = (activity as Routable?)!!.router
        DaggerBarComponent.builder()
            .coreComponent(RouterHolder(appRouter))
            .paymentComponent((activity as HasPipelineComponent?)?.component)
            .build()
            .apply {
                // The presenter is injected only after super.onCreate, since the @InjectPresenter
                // field is assigned there.
                inject(presenter)
                inject(this@BarFragment)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.store, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The back arrow delegates to the injected router rather than popping the fragment
        // directly.
        view.findViewById<Toolbar>(DesignR.id.toolbar)
            .setupToolbar(R.string.bar_title, DesignR.drawable.arrow_back) {
                router.goBack()
            }
    }

    /**
     * Each state switch is wrapped in runOnUiThread, so it runs on the main thread.
     */
    override fun showLoading() =
        runOnUiThread {
            requireView()
                .findViewById<StateView>(R.id.state_container)
                .showLoading<View>()
        }

    /**
     * Shows the error with an update action that reloads content through the presenter.
     */
    override fun showError(error: Any?) =
        runOnUiThread {
            showErrorWithAction(
                error,
                ErrorR.string.error_action_update,
                onActionClick = { presenter.loadContent() }
            )
        }

    /**
     * Empty content is shown as the fallback error, with the same reload action as showError.
     */
    override fun showEmpty() =
        runOnUiThread {
            showErrorWithAction(
                FallbackErrorHandler,
                ErrorR.string.error_action_update,
                onActionClick = { presenter.loadContent() }
            )
        }

    override fun showContent(content: BarContentViewModel) =
        runOnUiThread {
            // If the state container already holds a RecyclerView, only its rows are replaced.
            // Otherwise StateView.showContent() returns the content view, which is set up once.
            // This keeps the decorations, popup and continue-button listener from being added
            // again on every update.
            requireView().findViewById<StateView>(R.id.state_container).run {
                (this.content as RecyclerView?)?.let { recyclerView ->
                    updateAdapter(recyclerView, content)
                } ?: run {
                    val recyclerView = showContent() as RecyclerView
                    setupRecycler(recyclerView, content)
                }
            }
        }

    override fun showCartSummary(
        cartItemsCount: Int,
        totalAmount: Long,
        totalBonus: Long?
    ) {
        // The continue button is enabled only when the cart has at least one item.
        requireView().findViewById<PaymentSummaryCardView>(R.id.store_payment_bottom_card)
            .updateContinueButton { isEnabled = cartItemsCount > 0 }
    }

    /**
     * Gives ErrorView2 the container in which its loading, error and content states are shown.
     */
    override fun stateView(): StateView = requireView().findViewById(R.id.state_container)

    /**
     * After a combo set is confirmed, the whole view model is rebuilt and pushed through
     * viewState, then updateView runs.
     */
    override fun onConfirm() {
        presenter.viewState.showContent(presenter.buildViewModel())
        presenter.updateView()
    }

    /**
     * Assumes setupRecycler already installed a BarAdapter on this RecyclerView.
     */
    private fun updateAdapter(recyclerView: RecyclerView, content: BarContentViewModel) {
        (recyclerView.adapter as BarAdapter).dataItems = buildItems(content)
    }

    private fun setupRecycler(recyclerView: RecyclerView, content: BarContentViewModel) {
        // The adapter keeps this content as its fixed viewModel.
        recyclerView.adapter = BarAdapter(content, buildItems(content))

        // Only the header row gets the 8dp bottom spacing.
        recyclerView
            .addItemDecoration(ItemSpacingDecoration({ it.viewType == VIEW_TYPE_HEADER }) { _, outRect ->
                outRect.set(0, 0, 0, dpToPx(8))
            })
        // A separator follows every bar item. It follows a combo-set entry or an assembly only
        // when the next row is not an assembly, so each combo set and its assemblies read as one
        // block. For example, ITEM, ACTION, ASSEMBLY, ASSEMBLY, ITEM gets separators after the
        // first ITEM and after the second ASSEMBLY.
        recyclerView
            .addItemDecoration(SeparatorDecoration(recyclerView.context!!, paddingSelector = { dpToPx(16) }, filter = {
                val viewType1 = it.viewType
                val viewType2 = it.nextViewType
                viewType1 == VIEW_TYPE_ITEM ||
                    viewType1 == VIEW_TYPE_COMBOSET_ACTION && viewType2 != VIEW_TYPE_COMBOSET_ASSEMBLY ||
                    viewType1 == VIEW_TYPE_COMBOSET_ASSEMBLY && viewType2 != VIEW_TYPE_COMBOSET_ASSEMBLY
            }))

        // add popup
        if (content.isContentAvailable) {
            // The !! holds because isContentAvailable guarantees a non-null restaurantUrl.
            val restaurantUrl = content.restaurantUrl!!
            requireView()
                .findViewById<PopupAreaView>(R.id.store_popup_area)
                .apply {
                    // The dismiss callback hides the popup by the same "restaurant" key used to
                    // show it.
                    showPopups(
                        PopupAreaView.Popup(
                            key = "restaurant",
                            view = PopupButtonView(
                                this@BarFragment.context!!,
                                R.drawable.bar_restaurant_logo,
                                contextString(R.string.bar_restaurant_banner_label),
                                onDismiss = { hidePopup("restaurant") },
                                onAction = { openRestaurantPage(this@BarFragment, restaurantUrl) }
                            )
                        )
                    )
                }
        }

        // add bottom summary
        requireView()
            .findViewById<PaymentSummaryCardView>(R.id.store_payment_bottom_card)
            .updateContinueButton {
                // The listener is set once, in setupRecycler. It wraps viewLink and presenterLink
                // for the confirm screen and passes isSubsale and analyticsScreenInfo unchanged.
                setOnClickListener {
                    router.navigateTo(
                        "confirm",
                        ConfirmFragment.newInstance(
                            BarPipelineLink(viewLink),
                            BarLinkParcel(presenterLink),
                            isSubsale,
                            analyticsScreenInfo
                        )
                    )
                }
            }
    }

    /**
     * Adds the assembly to the cart by its id and totalPrice, then refreshes through updateView.
     */
    private fun onAddAssembly(item: ComboSetAssemblyViewModel) =
        presenter.run {
            cartManager.increment(CartItem.ComboSetAssemblyItem(item.id, item.totalPrice))
            updateView()
        }

    /**
     * Reached from the counter's onMinus when the new count is above 0, and from the confirmation
     * dialog for the last one.
     */
    private fun onRemoveAssembly(item: ComboSetAssemblyViewModel) =
        presenter.removeItemFromCart(item)

    /**
     * The cancel button only closes the dialog, and nothing is removed. Confirming removes the
     * assembly through the presenter before dismissing.
     */
    private fun onAboutToRemoveLastAssembly(item: ComboSetAssemblyViewModel) {
        MaterialAlertDialogBuilder(context!!)
            .setTitle(R.string.bar_assembly_remove_last_title)
            .setMessage(R.string.bar_assembly_remove_last_text)
            .setNegativeButton(DesignR.string.common_cancel) { _, _ -> }
            .setPositiveButton(R.string.bar_assembly_remove_last_confirm) { dialog, _ ->
                presenter.removeItemFromCart(item)
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Reuses the store item layout, with the action button relabelled to start assembling a combo
     * set.
     */
    private class ComboSetActionHolder(
        view: View,
        picasso: Picasso
    ) : ItemViewHolder(view, picasso) {

        init {
            actionButton.text = contextString(R.string.bar_assemble_comboset)
        }

        fun bindAction(item: StoreItemViewModel, onAction: () -> Unit) =
            bindItem(item, DesignR.string.price_format_from).apply {
                actionButton.setOnClickListener { onAction() }
            }
    }

    /**
     * The add, remove and last-removal callbacks are fixed when the holder is created. It exposes
     * the item view's resources as a ResourcesProvider.
     */
    private class ComboSetAssemblyHolder(
        view: View,
        val picasso: Picasso,
        val onAdd: (item: ComboSetAssemblyViewModel) -> Unit,
        val onRemove: (item: ComboSetAssemblyViewModel) -> Unit,
        val onAboutToRemoveLast: (item: ComboSetAssemblyViewModel) -> Unit
    ) : BaseViewHolder(view), ResourcesProvider {

        val contentView: TextView = view.findViewById(R.id.bar_comboset_assembly_content)
        val thumbnailsView: ThumbnailsView = view.findViewById(R.id.bar_comboset_assembly_item_icons)
        val counterView: GoodsCounterView = view.findViewById(R.id.bar_comboset_assembly_counter)
        val priceView: TextView = view.findViewById(R.id.bar_comboset_assembly_price)

        override fun getResources(): Resources = itemView.resources
    }

    private class RestaurantBannerHolder(view: View) : BaseViewHolder(view) {
        val openButton: Button = view.findViewById(R.id.bar_restaurant_banner_open_button)
    }

    companion object {

        /**
         * Row view types used by the adapter and the decorations. The value -1 marks an unknown
         * row.
         */
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_ITEM = 2
        private const val VIEW_TYPE_COMBOSET_ACTION = 3
        private const val VIEW_TYPE_COMBOSET_ASSEMBLY = 4
        private const val VIEW_TYPE_RESTAURANT_BANNER = 5

        /**
         * Argument keys that newInstance writes and onCreate reads back.
         */
        private const val EXTRA_VIEW_LINK = "viewLink"
        private const val EXTRA_PRESENTER_LINK = "presenterLink"
        private const val EXTRA_IS_SUBSALE = "isSubsale"
        private const val ANALYTICS_SCREEN_INFO = "analytics_screen_info"

        /**
         * The dialog receives only the combo set id, wrapped in a ComboSetPresenterModel under
         * "presenterModel".
         */
        private fun newComboSetFragment(comboSetId: String): DialogFragment =
            ComboSetFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("presenterModel", ComboSetPresenterModel(comboSetId))
                }
            }

        /**
         * Fills in every argument that onCreate requires. A BarFragment created without these
         * arguments fails in onCreate.
         */
        fun newInstance(
            viewLink: GoodsLinkParcel,
            presenterLink: GoodsAndBarLink,
            isSubsale: Boolean,
            analyticsScreenInfo: AnalyticsScreenInfo
        ): Fragment = BarFragment().apply {
            arguments = Bundle().apply {
                putBoolean(EXTRA_IS_SUBSALE, isSubsale)
                putParcelable(EXTRA_VIEW_LINK, viewLink)
                putParcelable(EXTRA_PRESENTER_LINK, presenterLink)
                putParcelable(ANALYTICS_SCREEN_INFO, analyticsScreenInfo)
            }
        }

        /**
         * Drives both the banner row and the restaurant popup.
         */
        private val BarContentViewModel.isContentAvailable
            get() = isInHallOrder && restaurantUrl != null

        /**
         * Puts the bar items first, then each combo set followed by its assemblies. For example, 2
         * bar items and one set with 2 assemblies give Bar, Bar, ComboSet, Assembly, Assembly:
         * five data rows before the header and banner are counted.
         */
        private fun buildItems(content: BarContentViewModel): List<BarListItem> =
            content.barItems.map {
                BarListItem.BarItem(it.first, MutableInt(it.second))
            } + content.comboSets.flatMap { set ->
                listOf<BarListItem>(BarListItem.ComboSetItem(set)) +
                    set.assemblies.map { BarListItem.ComboSetAssemblyItem(it.first, MutableInt(it.second)) }
            }

        /**
         * Does nothing when the fragment has no activity.
         */
        private fun openRestaurantPage(fragment: BarFragment, restaurantUrl: String) {
            fragment.activity?.run {
                startActivity(RestaurantPageActivity.newIntent(this, restaurantUrl))
            }
        }
    }
}
