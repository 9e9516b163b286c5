/*
 * Marker view contract for the code screen, declaring nothing beyond MvpView.
 */
package ru.zenriza.cinema.code.presentation;

import moxy.MvpView;

public interface  CodeView2 extends MvpView {
}
