package ru.zenriza.cinema.core.navigation

/**
 * The fragment in the container implements this to intercept back before the stack pops.
 */
interface BackPressHandler {

    /** @return true if the back press was handled. */
    fun handlesBackPress(): Boolean
}
