/*
 * Big and small image strings, either of which may be null.
 */
package ru.zenriza.cinema.shared.model.entity

import androidx.annotation.Keep

@Keep
data class ArticleImage(val big: String?, val small: String?)
