/*
 * Base pricing record for one goods line, extended by the bar-item prediction. Setters are
 * private, so other code only reads values set at construction or deserialization. Every field
 * starts at an empty, null or zero default.
 */
package ru.zenriza.cinema.confirm.model.entity.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class GoodsItemPricePrediction {
    val id: String = ""

    val title: String = ""

    var image: String? = null
        private set

    var description: String? = null
        private set

    var count: Int = 0
        private set

    @SerializedName("preliminary_price")
    var preliminaryPrice: Long = 0L
        private set

    @SerializedName("final_price")
    var finalPrice: Long = 0L
        private set

    val discount: Long? = 0L

    /**
     * Initialised from discount, so a freshly built object has a bonus equal to the zero discount.
     */
    val bonus: Long? = discount
}
