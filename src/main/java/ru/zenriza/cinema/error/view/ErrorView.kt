/*
 * Gives views a default notifyError that shows the mapped error title as a long toast, but only
 * while their StateView holds no error of its own.
 */
package ru.zenriza.cinema.error.view

import android.widget.Toast
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.showToastRes
import ru.zenriza.cinema.f.mvp.SkipContentView

interface ErrorView<T : Any> : ResourcesProvider, StateViewHolder, SkipContentView<T> {

  /**
   * Handles and displays error [error]
   */
  override fun notifyError(error: Any?) {
    with(stateView()) {
      if (this.error == null) {
        // Values that fromThrowable does not map give null, so no toast appears.
        ErrorContent.fromThrowable(error)?.let { errorContent ->
          context.showToastRes(errorContent.title, Toast.LENGTH_LONG)
        }
      }
    }
  }
}
