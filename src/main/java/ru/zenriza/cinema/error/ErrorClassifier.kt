/*
 * Maps an AppError to an ErrorCategory by its runtime type. A server error takes the first entry
 * of ErrorCode.codes whose code matches, and an unmatched code falls back to RetryErrorAction.
 * Network errors become NoErrorCodeHandler, unknown errors become DismissErrorAction, and any
 * other type becomes RetryErrorAction.
 */
package ru.zenriza.cinema.error

import ru.zenriza.cinema.error.codes.DismissErrorAction
import ru.zenriza.cinema.error.codes.ErrorCategory
import ru.zenriza.cinema.error.codes.ErrorCode
import ru.zenriza.cinema.error.codes.NoErrorCodeHandler
import ru.zenriza.cinema.error.codes.RetryErrorAction
import ru.zenriza.cinema.error.entity.NetworkError
import ru.zenriza.cinema.error.entity.ServerError
import ru.zenriza.cinema.error.entity.UnknownError

object ErrorClassifier {

  /**
   * Returns the [ErrorCategory] of [error]; server errors are looked up by their code
   */
  fun classify(error: AppError): ErrorCategory {
    return when (error) {
      is ServerError -> ErrorCode.codes.find { it.code == error.code } ?: RetryErrorAction
      is NetworkError -> NoErrorCodeHandler
      is UnknownError -> DismissErrorAction
      else -> RetryErrorAction
    }
  }
}
