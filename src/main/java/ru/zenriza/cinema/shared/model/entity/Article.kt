/*
 * Gson-mapped article record; created_date_time stays raw text with no date parsing, and image
 * nests an ArticleImage.
 */
package ru.zenriza.cinema.shared.model.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Article(
    val id: String,
    val title: String,
    val description: String,
    val body: String,
    val image: ArticleImage,
    @SerializedName("created_date_time")
    val createdDateString: String
)
