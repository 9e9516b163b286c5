package ru.zenriza.cinema.scheme.presentation

import ru.zenriza.cinema.error.codes.Error300
import ru.zenriza.cinema.error.codes.Error301
import ru.zenriza.cinema.error.codes.Error322
import ru.zenriza.cinema.error.ui.common.view.extensions.showErrorWithDefaults

internal class ShowErrorDialogAction(
    private val fragment: SchemeFragment,
    private val errorObject: Any?

) : () -> Unit {
    override fun invoke() {
        clearPopupsOf(fragment)
        // Error301, Error300 and Error322 leave the screen. Errors not matched in the click handler call retry on
        // schemePresenter.
        fragment.showErrorWithDefaults(
            error = errorObject,
            buttonTextMapper = ErrorActionMapper,
            buttonClickHandler = { error, _ ->
                when (error) {
                    is Error301, Error300, Error322 -> goBack(fragment)
                    else -> fragment.schemePresenter.loadContent()
                }
            }
        )
    }
}
