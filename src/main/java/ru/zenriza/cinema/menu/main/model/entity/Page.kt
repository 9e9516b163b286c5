/*
 * One content page from getPage, with its body and the section_id key mapped to sectionId.
 */
package ru.zenriza.cinema.menu.main.model.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Page(val title: String,
                val uri: String,
                val body: String,
                @SerializedName("section_id") val sectionId: String?)
