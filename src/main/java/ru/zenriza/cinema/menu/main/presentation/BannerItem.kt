/*
 * Menu entry holding title, subtitle and button text plus one callback.
 */
package ru.zenriza.cinema.menu.main.presentation

internal class BannerItem(
    val title: String,
    val subtitle: String,
    val buttonText: String,
    val action: () -> Unit,
) : MenuItem4()
