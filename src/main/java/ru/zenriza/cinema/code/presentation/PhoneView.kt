package ru.zenriza.cinema.code.presentation

import moxy.MvpView

/**
 * The phone screen's presenter sends no commands to its view.
 */
interface PhoneView : MvpView
