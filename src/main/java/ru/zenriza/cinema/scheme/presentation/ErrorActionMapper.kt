/*
 * Chooses the label for an error dialog's action button from the error: return, exit, or update
 * for anything else.
 */
package ru.zenriza.cinema.scheme.presentation

import ru.zenriza.cinema.error.codes.Error300
import ru.zenriza.cinema.error.codes.Error301
import ru.zenriza.cinema.error.codes.Error322
import ru.zenriza.cinema.error.resources.AppResources

internal object ErrorActionMapper : (Any) -> Int {
    override fun invoke(error: Any): Int {
        // The second branch matches Error300 by type but Error322 by equality. These are the same
        // cases for which ShowErrorDialogAction goes back instead of reloading.
        return when (error) {
            is Error301 -> AppResources.StringResources.error_action_return
            is Error300, Error322 -> AppResources.StringResources.error_action_exit
            else -> AppResources.StringResources.error_action_update
        }
    }
}
