/*
 * Holds one priced variant of a sale, parsed from JSON by Gson. It contains the tickets, goods,
 * bar items, optional combo sets and a total, each with a price prediction. A mode string labels
 * the variant, and the three checks test it.
 */
package ru.zenriza.cinema.confirm.model.entity.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SaleVariation(

    val mode: String,

    val tickets: List<TicketPricePrediction>,

    val goods: List<GoodsItemPricePrediction>,

    @SerializedName("bar_items") val barItems: List<GoodsItemPricePrediction>,

    @SerializedName("tech_cards") val comboSets: List<ComboSetPricePrediction>?,

    val total: PricePrediction
) {
    /**
     * Each check is an exact, case-sensitive match, so a mode outside the three constants makes
     * all three false.
     */
    fun modeWithoutCard(): Boolean = mode == MODE_WITHOUT_CARD
    fun modeDiscount(): Boolean = mode == MODE_DISCOUNT
    fun modeBonus(): Boolean = mode == MODE_BONUS

    companion object {
        private var MODE_WITHOUT_CARD: String = "without_card"
        private var MODE_DISCOUNT: String = "discount"
        private var MODE_BONUS: String = "bonus"
    }
}
