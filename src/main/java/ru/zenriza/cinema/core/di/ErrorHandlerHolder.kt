/*
 * Wraps an ErrorHandler so that it can be passed around as one value.
 */
package ru.zenriza.cinema.core.di

import ru.zenriza.cinema.error.handler.chain.ErrorHandler

class ErrorHandlerHolder(
  val errorHandler: ErrorHandler
)
