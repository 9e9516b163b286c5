/*
 * Menu entry bundling card items with about-click and add-card callbacks, matching
 * MenuContentAdapter's constructor arguments.
 */
package ru.zenriza.cinema.menu.main.presentation

import ru.zenriza.cinema.menu.card.CardCinema
import ru.zenriza.cinema.menu.card.PromptInfo

internal class CardsSection(
    val cards: List<CardItem>,
    val onCardAboutClick: (List<CardCinema>, List<PromptInfo>) -> Unit,
    val onAddCard: () -> Unit,
) : MenuItem4()
