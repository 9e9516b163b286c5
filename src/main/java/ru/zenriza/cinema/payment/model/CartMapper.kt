/*
 * Converts cart contents, given as pairs of item and amount, into payment request entities.
 * toPaymentCartItems keeps goods and bar entries as id-and-count items. toComboSetRequests walks
 * every combo set and asks the caller for that set's assemblies. It turns each assembly into a
 * request that lists its modifier groups with counted modifiers, then passes that request to
 * CoreUtils.repeat with the assembly's cart amount.
 */
package ru.zenriza.cinema.payment.model

import ru.zenriza.cinema.core.util.CoreUtils
import ru.zenriza.cinema.payment.model.entity.ComboSetRequestEntity
import ru.zenriza.cinema.payment.model.entity.ModifierGroupRequestEntity
import ru.zenriza.cinema.payment.model.entity.PaymentCartItem
import ru.zenriza.cinema.scheme.model.entity.ComboSet
import ru.zenriza.cinema.store.common.assembly.CartItem
import ru.zenriza.cinema.store.common.assembly.ComboAssemblyStore.ComboSetAssembly

interface CartMapper {
    companion object Mapper {

        /**
         * Entries of any other CartItem kind are dropped; for example, [(GoodsItem g1, 2), (other
         * item, 1)] gives [PaymentCartItem(g1, 2)].
         */
        fun toPaymentCartItems(storeItems: List<Pair<CartItem, Int>>): List<PaymentCartItem> {
            return storeItems.mapNotNull {
                when (it.first) {
                    is CartItem.GoodsItem -> PaymentCartItem(it.first.id, it.second)
                    is CartItem.BarItem -> PaymentCartItem(it.first.id, it.second)
                    else -> null
                }
            }
        }

        fun toComboSetRequests(
            allComboSets: List<ComboSet>,
            assembliesInCart: List<Pair<CartItem, Int>>,
            assembliesGetter: (String) -> List<ComboSetAssembly>
        ): List<ComboSetRequestEntity> {
            return allComboSets.flatMap { comboSet ->
                assembliesGetter.invoke(comboSet.id)
                    .map { comboSetAssembly ->
                        val requestEntity = ComboSetRequestEntity(
                            id = comboSet.id,
                            modifierGroups = comboSetAssembly.content.map {
                                // Selected modifiers are grouped by id and counted, so ids a, a, b
                                // give items (a, 2) and (b, 1), in first-seen order.
                                ModifierGroupRequestEntity(
                                    id = it.key.id,
                                    modifiers = it.value.selectedModifiers
                                        .groupBy { it.id }
                                        .map { modifiersWithId ->
                                            PaymentCartItem(
                                                modifiersWithId.value.first().id,
                                                modifiersWithId.value.size
                                            )
                                        }
                                )
                            }
                        )
                        // Each assembly that the getter returns must have a matching id in
                        // assembliesInCart; otherwise !! throws and the whole mapping fails.
                        val assembliesInCartAmount =
                            assembliesInCart.firstOrNull { it.first.id == comboSetAssembly.id }!!.second
                        CoreUtils.repeat(requestEntity, assembliesInCartAmount)
                    }.flatten()
            }
        }

    }
}
