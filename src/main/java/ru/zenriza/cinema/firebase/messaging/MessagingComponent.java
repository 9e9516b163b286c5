/*
 * Builds the injector for ReleaseMessagingService. The builder must be given a ScreenComponent,
 * and each inject call sets the service's cityManager to a context helper that
 * ContextHelperFactory builds from that component's context.
 */
package ru.zenriza.cinema.firebase.messaging;

import dagger.internal.Preconditions;

import ru.zenriza.cinema.core.di.ContextHelperFactory;
import ru.zenriza.cinema.core.di.PreferencesModule;
import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.firebase.ReleaseMessagingService;

public final class MessagingComponent implements MessagingServiceInjector {
  private final ScreenComponent appComponent;

  private final PreferencesModule module;

  /**
   * Only reachable through the builder, which has already made sure appComponent is not null.
   */
  private MessagingComponent(PreferencesModule module, ScreenComponent appComponent) {
    this.appComponent = appComponent;
    this.module = module;
  }

  public static MessagingComponentBuilder builder() {
    return new MessagingComponentBuilder();
  }

  @Override
  public void inject(ReleaseMessagingService releaseMessagingService) {
    // If the app component returns a null context, this throws NullPointerException with the given
    // message before any helper is built, and cityManager is left unchanged.
    releaseMessagingService.cityManager = ContextHelperFactory.provideContextHelper(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
  }

  public static final class MessagingComponentBuilder {
    private PreferencesModule module;

    private ScreenComponent appComponent;

    private MessagingComponentBuilder() {
    }

    public MessagingComponentBuilder setAppComponent(ScreenComponent appComponent) {
      // A null component is rejected here at once with NullPointerException, so build never sees
      // an explicitly passed null.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Without setAppComponent this throws IllegalStateException. The module falls back to the
     * PreferencesModule.INSTANCE.
     */
    public MessagingServiceInjector build() {
      if (module == null) {
        this.module = PreferencesModule.INSTANCE;
      }
      Preconditions.checkBuilderRequirement(appComponent, ScreenComponent.class);
      return new MessagingComponent(module, appComponent);
    }
  }
}
