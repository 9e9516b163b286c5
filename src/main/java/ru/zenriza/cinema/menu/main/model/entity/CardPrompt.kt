/*
 * Text prompt attached to a Card; sub_title maps to subtitle, and every field is nullable.
 */
package ru.zenriza.cinema.menu.main.model.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CardPrompt(
        val title: String?,
        @SerializedName("sub_title") val subtitle: String?,
        val description: String?)
