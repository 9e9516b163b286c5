package ru.zenriza.cinema.subsale.presentation

import javax.inject.Inject
import moxy.InjectViewState
import ru.zenriza.cinema.f.mvp.ContentPresenter
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.store.common.assembly.CartState
import ru.zenriza.cinema.subsale.model.SubsaleService
import rx.Observable

/**
 * hallMode picks the source: the hall bar call, or the sale goods call. Both paths write to
 * goodsStore before building the state.
 */
@InjectViewState
class SubsalePresenter(
    private val saleId: String,
    private val saleToken: String,
    private val hallMode: Boolean
) : ContentPresenter<SubsaleState, SubsaleView>(), ThrowableHandler {

    @Inject lateinit var service: SubsaleService
    @Inject lateinit var errorHandler: ErrorHandler
    override fun getClassifier() = errorHandler
    @Inject lateinit var goodsStore: CartState

    override fun source(): Observable<SubsaleState> {
        return if (hallMode) {
            service.getHallBar(saleId, saleToken)
                .map { bar ->
                    val (items, restaurantUrl) = bar
                    // In hall mode only bar goods are stored. Specific goods are cleared, and the
                    // restaurant URL comes from the response.
                    goodsStore.update(
                        goods = emptyList(),
                        bar = items.items,
                        combos = emptyList(),
                        isInHallSale = hallMode,
                        restaurantUrl = restaurantUrl
                    )
                    // isPending is always false here. hasGoods is read from the store, so it
                    // depends on the update above running first.
                    SubsaleState(
                        isPending = false,
                        hasGoods = goodsStore.hasBarOrCombos()
                    )
                }
        } else {
            // Outside hall mode only goods flagged specific and the bar items reach the store (the
            // subsale's requests carry no combo sets), and the restaurant URL is cleared.
            service.getSaleGoods(saleId, saleToken)
                .map { goods ->
                    goodsStore.update(
                        goods = goods.goods.filter { it.specific },
                        bar = goods.bar.items,
                        combos = emptyList(),
                        isInHallSale = false,
                        restaurantUrl = null
                    )
                    // isPending here reflects whether the store holds any goods after the update.
                    SubsaleState(
                        isPending = goodsStore.hasGoods(),
                        hasGoods = goodsStore.hasBarOrCombos()
                    )
                }
        }
    }
}
