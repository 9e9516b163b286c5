/*
 * Supplies the ScreenEventTracker held by a SenderHolder, either for a holder given to the static
 * method or for the one stored at construction. A null tracker throws NullPointerException instead
 * of being injected.
 */
package ru.zenriza.cinema.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.zenriza.cinema.core.model.ScreenEventTracker;

public final class EntityFactory implements Factory<ScreenEventTracker> {
  private SenderHolder entityProvider;

  public EntityFactory(SenderHolder entityProvider) {
    this.entityProvider = entityProvider;
  }

  public static ScreenEventTracker provideEntity(SenderHolder instance) {
    return Preconditions.checkNotNull(instance.getSender(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final ScreenEventTracker get() {
    return provideEntity(entityProvider);
  }
}
