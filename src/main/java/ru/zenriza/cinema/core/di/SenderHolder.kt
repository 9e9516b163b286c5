package ru.zenriza.cinema.core.di

import ru.zenriza.cinema.core.model.ScreenEventTracker

/**
 * Wraps a ScreenEventTracker; it is open so that subclasses can extend it.
 */
open class SenderHolder(val sender: ScreenEventTracker)
