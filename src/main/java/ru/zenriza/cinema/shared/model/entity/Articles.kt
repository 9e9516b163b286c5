/*
 * Article list plus the JSON total_count field, mapped to totalArticleCount.
 */
package ru.zenriza.cinema.shared.model.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Articles(val articles: List<Article>, @SerializedName("total_count") val totalArticleCount: Int)
