/*
 * Moxy MvpView contract with no methods beyond those MvpView declares.
 */
package ru.zenriza.cinema.menu.card.about;

import moxy.MvpView;

public interface CardAboutView extends MvpView {
}
