package ru.zenriza.cinema.core.util

import android.view.View

/**
 * Адаптер для передачи функции в качестве слушателя нажатий
 */
class FunctionClickListener(
    private val handler: (View) -> Unit
) : View.OnClickListener {
    /**
     * Forwards every click to the wrapped function, passing along the clicked view.
     */
    override fun onClick(view: View) {
        handler(view)
    }
}
