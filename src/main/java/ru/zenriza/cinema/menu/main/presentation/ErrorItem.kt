/*
 * Stateless singleton subtype of CardViewModelBase, carrying no data of its own.
 */
package ru.zenriza.cinema.menu.main.presentation

internal object ErrorItem : CardViewModelBase()
