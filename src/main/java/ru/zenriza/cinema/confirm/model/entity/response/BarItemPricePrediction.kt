/*
 * Bar-item goods prediction that adds nullable modification and category identifiers to the
 * inherited goods pricing fields.
 */
package ru.zenriza.cinema.confirm.model.entity.response

import androidx.annotation.Keep

@Keep
data class BarItemPricePrediction(val modificationId: String?, val categoryId: String?) :
    GoodsItemPricePrediction()
