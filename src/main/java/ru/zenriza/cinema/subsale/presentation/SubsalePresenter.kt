package ru.zenriza.cinema.subsale.presentation

import javax.inject.Inject
import moxy.InjectViewState
import ru.zenriza.cinema.f.mvp.ContentPresenter
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.store.common.assembly.CartState
import ru.zenriza.cinema.subsale.model.SubsaleService
import rx.e_2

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

    override fun source(): e_2<SubsaleState> {
        return if (hallMode) {
            service.getHallBar(saleId, saleToken)
                .c { bar ->
                    val (items, zoneName) = bar
                    // In hall mode only bar goods are stored. Specific goods are cleared, and the
                    // zone name comes from the response.
                    goodsStore.update(
                        specificGoods = emptyList(),
                        barGoods = items.items,
                        isFromHall = hallMode,
                        zoneName = zoneName
                    )
                    // isPending is always false here. hasGoods is read from the store, so it
                    // depends on the update above running first.
                    SubsaleState(
                        isPending = false,
                        hasGoods = goodsStore.hasBarOrCombos()
                    )
                }
        } else {
            // Outside hall mode only goods flagged specific reach the store, and the zone name is
            // cleared.
            service.getSaleGoods(saleId, saleToken)
                .c { goods ->
                    goodsStore.update(
                        specificGoods = goods.goods.filter { it.specific },
                        barGoods = goods.bar.items,
                        isFromHall = false,
                        zoneName = null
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
