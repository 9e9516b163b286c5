package ru.zenriza.cinema.error.ui.common.view.extensions

import android.view.View
import ru.zenriza.cinema.error.view.ErrorView2

/**
 * Shows [handler] as the error with one action titled [actionText].
 */
fun ErrorView2.showErrorWithAction(handler: Any?, actionText: Int, onActionClick: () -> Unit) =
    showErrorWithAction(handler, actionText) { onActionClick() }

/**
 * Shows [error] with the action title [buttonTextMapper] gives it.
 */
fun ErrorView2.showErrorWithDefaults(error: Any?, buttonTextMapper: (Any) -> Int, buttonClickHandler: (Any?, View) -> Unit) =
    showError(error, { it?.let(buttonTextMapper) }, buttonClickHandler)
