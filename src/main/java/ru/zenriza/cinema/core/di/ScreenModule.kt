package ru.zenriza.cinema.core.di

/**
 * Empty class with no state or behaviour.
 */
class ScreenModule()
