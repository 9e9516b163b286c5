/*
 * Single-method callback taking any Throwable, so a lambda can serve as the consumer.
 */
package ru.zenriza.cinema.error.handler2;

/**
 * Потребитель ошибок.
 */
public interface ErrorConsumer {

  void accept(final Throwable e);
}
