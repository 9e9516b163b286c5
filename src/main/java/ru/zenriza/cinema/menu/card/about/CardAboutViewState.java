/*
 * Moxy view state for CardAboutView; having no view methods, it queues no commands.
 */
package ru.zenriza.cinema.menu.card.about;

import moxy.viewstate.MvpViewState;

public final class CardAboutViewState extends MvpViewState<CardAboutView> implements CardAboutView {
}
