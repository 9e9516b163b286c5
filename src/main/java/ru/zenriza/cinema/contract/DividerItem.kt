/*
 * Declares a marker type that extends ScreenComponent and adds no members of its own.
 */
package ru.zenriza.cinema.contract

import ru.zenriza.cinema.core.di.ScreenComponent

interface DividerItem : ScreenComponent
