/*
 * Holds one static provider method that returns the AccountStorage it is given, so the pipeline
 * graph obtains an AccountStorage only after a non-null check.
 */
package ru.zenriza.cinema.payment.pipeline.di;

import dagger.internal.Preconditions;

import ru.zenriza.cinema.core.model.AccountStorage;

public final class AccountStorageFactory {

  /**
   * Hands on the pipeline component's AccountStorage. A null throws NullPointerException instead
   * of being returned.
   */
  public static AccountStorage provideAccountStorage(AccountStorage storage) {
    return Preconditions.checkNotNull(storage,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
