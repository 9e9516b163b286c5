/*
 * Shows the goods list in a RecyclerView driven by a Moxy presenter, then sends the user to the
 * bar screen or straight to confirmation. onCreate reads the links, the subsale flag and the
 * analytics info from the arguments before calling super.onCreate, because the presenter factory
 * needs analyticsScreenInfo. A Dagger component then injects both the presenter and the fragment.
 * View callbacks run on the UI thread: the first content builds the adapter and decorations, and
 * later content only replaces the adapter's list. The continue button passes the fragment's links,
 * flag and analytics info on to the next screen, wrapped in pipeline link parcels.
 */
package ru.zenriza.cinema.store.goods.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.android.synthetic.main.store.*
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.zenriza.cinema.common.widget.PaymentSummaryCardView
import ru.zenriza.cinema.confirm.presentation.ConfirmFragment
import ru.zenriza.cinema.core.di.RouterHolder
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.recycler.InflatingAdapter
import ru.zenriza.cinema.core.recycler.ItemSpacingDecoration
import ru.zenriza.cinema.core.util.MutableInt
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.core.util.setupToolbar
import ru.zenriza.cinema.decoration.SeparatorDecoration
import ru.zenriza.cinema.design.R as DesignR
import ru.zenriza.cinema.error.codes.FallbackErrorHandler
import ru.zenriza.cinema.error.ui.view.R as ErrorR
import ru.zenriza.cinema.error.view.ErrorView2
import ru.zenriza.cinema.payment.R
import ru.zenriza.cinema.payment.pipeline.di.HasPipelineComponent
import ru.zenriza.cinema.payment.pipeline.presentation.BarLinkParcel
import ru.zenriza.cinema.payment.pipeline.presentation.GoodsAndBarLink
import ru.zenriza.cinema.payment.pipeline.presentation.GoodsLinkParcel
import ru.zenriza.cinema.payment.pipeline.presentation.BarPipelineLink
import ru.zenriza.cinema.payment.pipeline.presentation.PresenterGoodsLink
import ru.zenriza.cinema.payment.pipeline.presentation.ViewLinkParcel
import ru.zenriza.cinema.store.bar.presentation.BarFragment
import ru.zenriza.cinema.store.bar.presentation.ComboSetSelection
import ru.zenriza.cinema.store.common.assembly.CartItem
import ru.zenriza.cinema.store.common.presentation.BaseViewHolder
import ru.zenriza.cinema.store.common.presentation.CounterItemViewHolder
import ru.zenriza.cinema.store.common.presentation.HeaderViewHolder
import ru.zenriza.cinema.store.common.presentation.StoreItemViewModel
import ru.zenriza.cinema.store.goods.di.DaggerGoodsComponent
import ru.zenriza.cinema.widget.state.StateView

/** Экран заказа [товаров](GoodsPresenter). */
open class GoodsFragment : MvpAppCompatFragment(), ResourcesProvider, ErrorView2, GoodsView {

  /**
   * Moxy creates this during super.onCreate, so it already exists when the component injects it in
   * onCreate.
   */
  @InjectPresenter lateinit var presenter: GoodsPresenter

  @Inject lateinit var picasso: Picasso

  @Inject lateinit var router: AppRouter

  /**
   * Read from the arguments in onCreate and forwarded, rewrapped, to the bar or confirm screen.
   */
  lateinit var viewLink: ViewLinkParcel

  lateinit var presenterLink: PresenterGoodsLink

  /**
   * Stays false unless the arguments carry true, since getBoolean defaults to false.
   */
  internal var isSubsale = false

  internal lateinit var analyticsScreenInfo: AnalyticsScreenInfo

  /**
   * Moxy calls this inside super.onCreate, so analyticsScreenInfo must be assigned first or the
   * lateinit access throws.
   */
  @ProvidePresenter
  fun providePresenter(): GoodsPresenter = GoodsPresenter(analyticsScreenInfo)

  override fun onCreate(savedInstanceState: Bundle?) {
    // Missing arguments, or a missing value under any of the three parcelable keys, throws a
    // NullPointerException; newInstance writes all four keys.
    arguments!!.run {
      viewLink = getParcelable("viewLink")!!
      presenterLink = getParcelable("presenterLink")!!
      isSubsale = getBoolean("isSubsale")
      analyticsScreenInfo = getParcelable("analytics_screen_info")!!
    }

    super.onCreate(savedInstanceState)

    // The activity must be Routable. A null activity gives a null pipeline component, but a
    // non-null activity of another type fails the cast.
    DaggerGoodsComponent
        .builder()
        .routerHolder(RouterHolder((activity as Routable?)!!.router))
        .pipelineComponent((activity as HasPipelineComponent?)?.component)
        .build()
        .run {
          // The presenter is injected by hand because Moxy, not Dagger, constructs it.
          inject(presenter)
          inject(this@GoodsFragment)
        }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = inflater.inflate(R.layout.store, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The back arrow resets the router instead of popping only this screen.
    view.findView<Toolbar>(DesignR.id.toolbar)
        .setupToolbar(R.string.goods_title, DesignR.drawable.arrow_back) { router.reset() }
  }

  override fun showLoading() {
    runOnUiThread { stateView().showLoading<View>() }
  }

  /**
   * Cast of the StateView's existing content to RecyclerView
   */
  override fun showContent(content: GoodsContentViewModel) {
    runOnUiThread {
      // If the StateView already holds a list, only its data is replaced. If there is no content
      // yet, showContent creates the RecyclerView and the full setup runs once.
      stateView().content
          .let { it as RecyclerView? }
          ?.run { bindGoodsItems(this, content) }
          ?: stateView().showContent<RecyclerView>()
            .let { it as RecyclerView }
            .run { setupGoodsList(this@GoodsFragment, this, content) }
    }
  }

  /**
   * The retry action reloads content through the presenter.
   */
  override fun showError(error: Any?) {
    runOnUiThread {
      showErrorWithAction(
          error,
          ErrorR.string.error_action_update,
          onActionClick = { presenter.loadContent() }
      )
    }
  }

  /**
   * An empty result uses the same error screen as a failure, with FallbackErrorHandler and the
   * same retry.
   */
  override fun showEmpty() {
    runOnUiThread {
      showErrorWithAction(
          FallbackErrorHandler,
          ErrorR.string.error_action_update,
          onActionClick = { presenter.loadContent() }
      )
    }
  }

  /**
   * Final and empty, so this screen renders no cart summary and subclasses cannot add one.
   */
  final override fun showCartSummary(count: Int, total: Long, discount: Long?) {}

  override fun stateView(): StateView = state_container

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Row 0 is a fixed header, and every later row maps to goodsItems shifted by one.
   */
  protected inner class GoodsAdapter(initialGoodsItems: List<Pair<StoreItemViewModel, MutableInt>>) :
      InflatingAdapter<BaseViewHolder>() {

    /**
     * Only assigning a whole new list refreshes the rows, and it refreshes all of them; changing a
     * counter inside the list does not notify the adapter.
     */
    var goodsItems by Delegates.observable(initialGoodsItems) { _, _, _ -> notifyDataSetChanged() }

    /**
     * The extra row is the header, so 3 goods give 4 rows and an empty list still shows the
     * header.
     */
    override fun getItemCount(): Int = goodsItems.size + 1

    /**
     * Type 1 is the header and type 2 is a goods item; the decorations filter on these numbers.
     */
    override fun getItemViewType(position: Int): Int =
      if (position != 0) 2 // пункт товара
      else 1 // заголовок с информацией по товарам

    override fun getLayoutRes(viewType: Int): Int =
      if (viewType != 1) R.layout.store_content_item
      else R.layout.store_content_header

    override fun createViewHolder(parent: ViewGroup, view: View, viewType: Int): BaseViewHolder =
      if (viewType != 1) CounterItemViewHolder(view, picasso) else HeaderViewHolder(view)

    override fun bindViewHolder(holder: BaseViewHolder, position: Int, viewType: Int) {
      if (viewType != 1) {
        // For example, position 3 reads goodsItems[2].
        val itemPosition = position - 1
        // The MutableInt counter is handed to the view holder together with the item.
        val (goodsItem, counter) = goodsItems[itemPosition]
        (holder as CounterItemViewHolder)
            .bindCounterItem(goodsItem, counter, {
              // A missing price is added to the cart as 0. Decrements go to presenter.removeItem
              // instead.
              presenter.cartManager.increment(
                  item = CartItem.GoodsItem(
                      id = it.id,
                      title = it.title,
                      price = it.price ?: 0L
                  )
              )
              // The cart state is reapplied after every increment so the presenter sees the change at
              // once.
              presenter.applyCartState()
            }, presenter::removeItem)
      } else (holder as HeaderViewHolder).bindHeader(
          imageRes = R.drawable.common_glasses_logo,
          titleRes = R.string.store_header_title,
          subtitleRes = R.string.store_header_subtitle
      )
    }
  }

  /**
   * These helpers are static, so each one takes the fragment or the view it works on as a
   * parameter.
   */
  companion object {

    /** @return [GoodsFragment] с переданными ссылками, признаком доп. продажи и данными экрана для аналитики. */
    fun newInstance(viewLink: ViewLinkParcel, presenterLink: PresenterGoodsLink, isSubsale: Boolean, analyticsScreenInfo: AnalyticsScreenInfo): Fragment =
      GoodsFragment().apply {
        // These keys must match the ones onCreate reads.
        arguments = Bundle().apply {
          putBoolean("isSubsale", isSubsale)
          putParcelable("viewLink", viewLink)
          putParcelable("presenterLink", presenterLink)
          putParcelable("analytics_screen_info", analyticsScreenInfo)
        }
      }

    /**
     * Each count is wrapped in a new MutableInt, so counters are rebuilt on every content update.
     */
    private fun toGoodsItems(goodsContent: GoodsContentViewModel): List<Pair<StoreItemViewModel, MutableInt>> =
      with(goodsContent) { goods.map { (item, count) -> item to MutableInt(count) } }

    /** Привязка содержимого списка [view] из предоставленной [goodsContent]. */
    private fun bindGoodsItems(
      view: RecyclerView,
      goodsContent: GoodsContentViewModel
    ) {
      (view.adapter as GoodsAdapter)
          .goodsItems = toGoodsItems(goodsContent)
    }

    /** Задает список и обработчики на нажатие на товары в [view] из предоставленного [goodsContent]. */
    private fun setupGoodsList(
      fragment: GoodsFragment,
      view: RecyclerView,
      goodsContent: GoodsContentViewModel
    ): Unit = view.run {
      // The fragment scope gives access to the router, the links and the synthetic bottom card
      // view.
      with(fragment) {
        val itemsData = toGoodsItems(goodsContent = goodsContent)
        adapter = GoodsAdapter(itemsData)
        // The header row gets an 8dp bottom offset; item rows get separators with 16dp padding.
        // Both decorations are added only once, on the first setup.
        addItemDecoration(ItemSpacingDecoration(
            filter = { it.viewType == 1 },
            offsetModifier = { _, outRect -> outRect.set(0, 0, 0, dpToPx(8)) }
        ))
        addItemDecoration(SeparatorDecoration(
            context = view.context!!,
            filter = { viewHolder -> viewHolder.viewType == 2 },
            paddingSelector = { dpToPx(16) }
        ))

        // The continue button is enabled whatever the cart holds.
        store_payment_bottom_card
            .updateContinueButton {
              isEnabled = true
              setOnClickListener {
                // Each click starts a new ComboSetSelection for the next step.
                val barNextLink = ComboSetSelection()
                // The flag comes from the content passed at setup, because later rebinds do not
                // touch this listener.
                if (goodsContent.barAvailable) {
                  // Copies the view link into a new ViewLinkParcel for the bar screen.
                  val itemsWithCombos = ViewLinkParcel(viewLink.viewLink)
                  router.navigateTo(
                      key = "bar",
                      value = BarFragment.newInstance(
                          viewLink = GoodsLinkParcel(itemsWithCombos),
                          presenterLink = GoodsAndBarLink(presenterLink, barNextLink),
                          isSubsale = isSubsale,
                          analyticsScreenInfo = analyticsScreenInfo
                      )
                  )
                } else {
                  // Without a bar, confirmation receives the links wrapped as if the bar step had
                  // passed them on.
                  router.navigateTo(key = "confirm", value = createConfirmScreen(fragment, barNextLink))
                }
              }
            }
      }
    }

    private fun createConfirmScreen(
      fragment: GoodsFragment,
      barNextLink: ComboSetSelection
    ): Fragment = with(fragment) {
      // The view link is nested as BarPipelineLink, then GoodsLinkParcel, then ViewLinkParcel. The
      // presenter link becomes a BarLinkParcel around this screen's presenterLink and the empty
      // combo selection.
      ConfirmFragment.newInstance(
          viewLink = BarPipelineLink(
              GoodsLinkParcel(
                  ViewLinkParcel(
                      viewLink = viewLink.viewLink
                  )
              )
          ),
          presenterLink = BarLinkParcel(
              barLink = GoodsAndBarLink(
                  goodsLink = presenterLink,
                  barPresenterModel = barNextLink
              )
          ),
          isSubsale = isSubsale,
          analyticsScreenInfo = analyticsScreenInfo
      )
    }
  }
}
