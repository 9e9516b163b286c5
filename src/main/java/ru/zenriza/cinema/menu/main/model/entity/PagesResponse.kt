/*
 * Recursive page tree node; its children come from the sub key and may be null.
 */
package ru.zenriza.cinema.menu.main.model.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PagesResponse(
        val id: String,
        val title: String,
        val href: String,
        @SerializedName("sub") val subPages: List<PagesResponse>?
)
