/*
 * Card variant wrapping a UserCardViewModel, which MenuContentAdapter binds into a UserCardView.
 */
package ru.zenriza.cinema.menu.main.presentation

internal class CinemaCardItem(val card: UserCardViewModel) : CardItem()
