/*
 * Empty sealed base type, so its set of subclasses is closed.
 */
package ru.zenriza.cinema.menu.main.presentation

sealed class CardViewModelBase
