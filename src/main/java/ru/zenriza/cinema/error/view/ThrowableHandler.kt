/*
 * Turns a Throwable into an error category: the ErrorHandler from getClassifier handles it first,
 * then ErrorClassifier.classify maps the result. Invoking the handler, onError and mapError all
 * route through handle.
 */
package ru.zenriza.cinema.error.view

import ru.zenriza.cinema.error.ErrorClassifier
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.f.mvp.ErrorMapper

interface ThrowableHandler : (Throwable) -> Unit, ErrorMapper {

  fun getClassifier(): ErrorHandler

  /**
   * Handles [Throwable] and returns its error category
   */
  fun handle(error: Throwable): Any? {
    return ErrorClassifier.classify(getClassifier().handle(error))
  }

  fun onError(t: Throwable) {
    // The category is discarded here; only mapError returns it to its caller.
    handle(t)
  }

  override fun invoke(t: Throwable) = onError(t)

  override fun mapError(error: Throwable) = handle(error)
}
