/*
 * Gson-mapped banner where id and image are non-null but url and title may be null.
 */
package ru.zenriza.cinema.shared.model.entity

import androidx.annotation.Keep

@Keep
data class Banner(val id: String, val url: String?, val image: String, val title: String?)
