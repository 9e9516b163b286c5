/*
 * Shows the generic fallback error with a button that leaves the screen. Open popups are cleared
 * first so none stays over the error view.
 */
package ru.zenriza.cinema.scheme.presentation

import ru.zenriza.cinema.error.codes.FallbackErrorHandler
import ru.zenriza.cinema.error.resources.AppResources
import ru.zenriza.cinema.error.ui.common.view.extensions.showErrorWithAction

internal class ShowErrorAction(
    private val fragment: SchemeFragment
) : () -> Unit {
    override fun invoke() {
        clearPopupsOf(fragment)
        fragment.showErrorWithAction(
            handler = FallbackErrorHandler,
            actionText = AppResources.StringResources.error_action_return,
            onActionClick = { goBack(fragment) }
        )
    }
}
