/*
 * Drives the bar screen: on every view attach it reloads content and refreshes the cart summary,
 * and on first attach it logs which screen opened the bar. Content comes from source(), which
 * builds a BarContentViewModel on demand from the goods store, the cart counter and the combo
 * assembly store. Bar items and combo assemblies are each paired with their current cart count.
 * Removing an assembly decrements its cart count and, at zero, deletes it from the assembly store
 * and pushes a rebuilt model. The lateinit fields must be injected before attachView or source
 * runs.
 */
package ru.zenriza.cinema.store.bar.presentation

import javax.inject.Inject
import moxy.InjectViewState
import rx.Observable
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.ScreenEventTracker.OrderType
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.util.CoreUtils
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.f.mvp.ContentPresenter
import ru.zenriza.cinema.scheme.model.entity.ComboSet
import ru.zenriza.cinema.store.common.assembly.CartItem
import ru.zenriza.cinema.store.common.assembly.CartState
import ru.zenriza.cinema.store.common.assembly.ComboAssemblyStore
import ru.zenriza.cinema.store.common.assembly.ComboAssemblyStore.ComboSetAssembly
import ru.zenriza.cinema.store.common.assembly.DiscountCalculator
import ru.zenriza.cinema.store.common.assembly.ItemCounter
import ru.zenriza.cinema.store.common.presentation.CartBinder
import ru.zenriza.cinema.store.common.presentation.StoreItemViewModel

@InjectViewState
class BarPresenter(
  private val analyticsScreenInfo: AnalyticsScreenInfo
): ContentPresenter<BarContentViewModel, BarView>(), ThrowableHandler, CartBinder<BarView> {

  /**
   * Field-injected after construction; reading any of these before injection throws
   * UninitializedPropertyAccessException.
   */
  @Inject lateinit var analytics: ScreenEventTracker
  @Inject lateinit var goodsStore: CartState
  @Inject lateinit var cartManager: ItemCounter
  @Inject lateinit var comboSetManager: ComboAssemblyStore
  @Inject lateinit var errorHandler: ErrorHandler
  @Inject lateinit var discountProcessor: DiscountCalculator

  override fun getClassifier() = errorHandler

  /**
   * Runs on every attach, not just the first, so cart changes made while the view was away show up
   * when it returns.
   */
  override fun attachView(view: BarView) {
    super.attachView(view)
    loadContent()
    updateView()
  }

  /**
   * Logs the bar screen once per presenter with its origin; only ORDER and PUSH_SEANCE_SOON_BAR
   * arrivals count as ADDITIONAL orders, the other listed origins as MAIN, and any unlisted origin
   * logs nothing.
   */
  override fun onFirstViewAttach() {
    super.onFirstViewAttach()
    with(analyticsScreenInfo) {
      when (startedFromScreen) {
        // Only the repertory origin also passes its section and banner id.
        Screen.REPERTORY -> {
          analytics.trackScreenFull(
              Screen.ONLINE_BAR,
              Screen.REPERTORY,
              section = startedFromRepertoryGroup,
              bannerId = bannerId,
              orderType = OrderType.MAIN
          )
        }
        Screen.FEATURED -> {
          analytics.trackScreenFull(
              Screen.ONLINE_BAR,
              Screen.FEATURED,
              orderType = OrderType.MAIN
          )
        }
        Screen.ART -> {
          analytics.trackScreenFull(
              Screen.ONLINE_BAR,
              Screen.ART,
              orderType = OrderType.MAIN
          )
        }
        Screen.ORDER -> {
          analytics.trackScreenFull(
              Screen.ONLINE_BAR,
              Screen.ORDER,
              orderType = OrderType.ADDITIONAL
          )
        }
        Screen.PUSH_RELEASE -> {
          analytics.trackScreenFull(
              Screen.ONLINE_BAR,
              Screen.PUSH_RELEASE,
              orderType = OrderType.MAIN
          )
        }
        Screen.PUSH_PREMIERES -> {
          analytics.trackScreenFull(
              Screen.ONLINE_BAR,
              Screen.PUSH_PREMIERES,
              orderType = OrderType.MAIN
          )
        }
        Screen.PUSH_CUSTOM -> {
          analytics.trackScreenFull(
              Screen.ONLINE_BAR,
              Screen.PUSH_CUSTOM,
              orderType = OrderType.MAIN
          )
        }
        Screen.PUSH_SEANCE_SOON_BAR -> {
          analytics.trackScreenFull(
              Screen.ONLINE_BAR,
              Screen.PUSH_SEANCE_SOON_BAR,
              orderType = OrderType.ADDITIONAL
          )
        }
        Screen.DEEPLINK_RELEASE -> {
          analytics.trackScreenFull(
              Screen.ONLINE_BAR,
              Screen.DEEPLINK_RELEASE,
              orderType = OrderType.MAIN
          )
        }
        Screen.DEEPLINK_WIDGET_RELEASE -> {
          analytics.trackScreenFull(
              Screen.ONLINE_BAR,
              Screen.DEEPLINK_WIDGET_RELEASE,
              orderType = OrderType.MAIN
          )
        }
        Screen.DEEPLINK_SEANCE -> {
          analytics.trackScreenFull(
              Screen.ONLINE_BAR,
              Screen.DEEPLINK_SEANCE,
              orderType = OrderType.MAIN
          )
        }
        else -> Unit
      }
    }
  }

  /**
   * fromCallable defers building until subscription, so each load reads the stores as they are at
   * that moment; an exception thrown in buildViewModel reaches the subscriber as an error.
   */
  override fun source(): Observable<BarContentViewModel> {
    return Observable.fromCallable { buildViewModel() }
  }

  // Takes one assembly out of the cart; once none is left, the assembly itself is dropped
  fun removeItemFromCart(viewModel: ComboSetAssemblyViewModel) {
    // The cart key is the assembly id plus total price, the same key buildComboSet uses; the count
    // is read after the decrement, so a count of 1 becomes 0 and triggers removal.
    CartItem.ComboSetAssemblyItem(viewModel.id, viewModel.totalPrice).let { assembly ->
      cartManager.decrement(assembly)
      val count = cartManager.countOf(assembly)

      if (count == 0) {
        comboSetManager.removeAssembly(viewModel.comboSetId, viewModel.id)
        // Pushed straight away so the deleted assembly leaves the list without waiting for another
        // load.
        viewState.showContent(buildViewModel())
      }
    }

    // Runs whether or not the assembly was removed, so the cart summary always reflects the
    // decrement.
    updateView()
  }

  internal fun updateView() {
    with(viewState) {
      with(this@BarPresenter) {
        // The cart summary goes to viewState.
        CartBinder.Helper.updateCartView(viewState, cartManager, discountProcessor)
      }
    }
  }

  /**
   * Reads all three stores synchronously; it is called both through source() and directly after a
   * removal.
   */
  internal fun buildViewModel(): BarContentViewModel {
    return BarContentViewModel(
        goodsStore.barItems
            .map { item ->
              StoreItemViewModel(
                  item.id,
                  item.title,
                  item.description,
                  item.image?.let { CoreUtils.normalizeUri(it) },
                  item.price
              )
            }
            .let { items ->
              val cartBarItems = cartManager.filter { it is CartItem.BarItem }

              // Each item takes the count of the first bar entry in the cart with the same id, or
              // 0 if there is none; with a cart holding (bar item 5, 2), item 5 gets 2 and every
              // other item gets 0.
              items.map { item ->
                val count = cartBarItems
                    .firstOrNull { it.first.id == item.id }
                    ?.second ?: 0

                Pair(item, count)
              }
            },
        goodsStore.combos.map { buildComboSet(it) },
        goodsStore.storeInfo.isInHallSale,
        goodsStore.storeInfo.restaurantUrl
    )
  }

  /**
   * A missing combo price becomes 0. Each stored assembly of the set is paired with a cart item
   * built from its id and total price, and that item is the key used to look up its count in
   * cartManager.
   */
  private fun buildComboSet(set: ComboSet): ComboSetViewModel {
    return ComboSetViewModel(
        set.id,
        set.title,
        set.image?.let { CoreUtils.normalizeUri(it) },
        set.price ?: 0,
        comboSetManager.getAssemblies(set.id)
            .map { assembly ->
              Pair(
                  assembly,
                  CartItem.ComboSetAssemblyItem(
                      assembly.id,
                      assembly.totalPrice
                  )
              )
            }
            .map { (a, i) -> Pair(toComboSetItem(a, set.id), cartManager.countOf(i)) }
    )
  }

  companion object {

    /**
     * Within each content group, modifiers are grouped by id into one row: the title of the first,
     * a quantity equal to the group size, and the sum of their non-null prices. For example,
     * modifiers x(50), x(50) and y(no price) give rows x: 2, 100 and y: 1, 0. The map is keyed by
     * group title, so if two groups share a title only the last is kept. Images are listed once
     * per selected modifier across all groups, with null where a modifier has no image.
     */
    private fun toComboSetItem(
      assembly: ComboSetAssembly,
      comboSetId: String
    ): ComboSetAssemblyViewModel {
      return ComboSetAssemblyViewModel(
          assembly.id,
          comboSetId,
          assembly.content
              .map { (g, a) ->
                Pair(
                    g.title,
                    a.selectedModifiers
                        .groupBy { it.id }
                        .map {
                          ComboSetModifierViewModel(
                              it.value[0].title,
                              it.value.size,
                              it.value.mapNotNull { m -> m.price }.sum()
                          )
                        }
                )
              }.toMap(),
          assembly.content
              .flatMap { it.value.selectedModifiers }
              .map { it.image?.let { CoreUtils.normalizeUri(it) } },
          assembly.totalPrice
      )
    }
  }
}
