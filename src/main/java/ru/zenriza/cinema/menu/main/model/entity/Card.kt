/*
 * One account card in a cinema group, with balance, discount percent and prompts; SerializedName
 * maps JSON keys such as discount_percent.
 */
package ru.zenriza.cinema.menu.main.model.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Card(val number: String?,
                @SerializedName("group") val cinemaGroup: CinemaGroup,
                val balance: Long,
                @SerializedName("discount_percent") val discountPercent: Long,
                val prompts: List<CardPrompt>)
