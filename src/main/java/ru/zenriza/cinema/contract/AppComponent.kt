package ru.zenriza.cinema.contract

import ru.zenriza.cinema.core.di.ScreenComponent

/**
 * The app-wide graph that DaggerAppComponent builds: the ScreenComponent every screen reads through
 * the application.
 */
interface AppComponent : ScreenComponent
