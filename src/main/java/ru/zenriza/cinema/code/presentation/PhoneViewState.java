/*
 * Moxy view state for the phone screen; its view declares no commands, so it has none to replay.
 */
package ru.zenriza.cinema.code.presentation;

import moxy.viewstate.MvpViewState;

public final class PhoneViewState extends MvpViewState<PhoneView> implements PhoneView {
}
