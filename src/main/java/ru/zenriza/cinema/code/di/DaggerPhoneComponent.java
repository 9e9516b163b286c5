/*
 * Injector for the phone screen, built from a RouterHolder and a ScreenComponent that its builder
 * requires. It sets the fragment's router via ConfigProviderFactory and its appInfo from the
 * ScreenComponent. The presenter receives only its analytics sender, and the component keeps no
 * module object of its own.
 */
package ru.zenriza.cinema.code.di;

import dagger.internal.Preconditions;

import ru.zenriza.cinema.code.presentation.PhoneFragment;
import ru.zenriza.cinema.code.presentation.PhonePresenter;
import ru.zenriza.cinema.core.di.ConfigProviderFactory;
import ru.zenriza.cinema.core.di.RouterHolder;
import ru.zenriza.cinema.core.di.ScreenComponent;

public final class DaggerPhoneComponent implements PhoneInjector {
   private final RouterHolder coreModule;
   private final ScreenComponent appComponent;

   private DaggerPhoneComponent(RouterHolder coreModule, ScreenComponent screenComponent) {
      this.coreModule = coreModule;
      this.appComponent = screenComponent;
   }

   public static DaggerPhoneComponent.PhoneComponentBuilder builder() {
      return new DaggerPhoneComponent.PhoneComponentBuilder();
   }

   @Override
   public final void injectFragment(PhoneFragment fragment) {
      fragment.router = ConfigProviderFactory.provideConfig(this.coreModule);
      // A null from getDynamicAppInfo throws NullPointerException during injection, after the
      // router has already been set.
      fragment.appInfo = Preconditions.checkNotNull(this.appComponent.getDynamicAppInfo(), "Cannot return null from a non-@Nullable component method");
   }

   @Override
   public final void injectPresenter(PhonePresenter presenter) {
      presenter.analytics = Preconditions.checkNotNull(this.appComponent.getSender(), "Cannot return null from a non-@Nullable component method");
   }

   public static final class PhoneComponentBuilder {
      private RouterHolder coreModule;
      private ScreenComponent appComponent;

      private PhoneComponentBuilder() {
      }

      public final DaggerPhoneComponent.PhoneComponentBuilder coreModule(RouterHolder module) {
         this.coreModule = Preconditions.checkNotNull(module);
         return this;
      }

      public final DaggerPhoneComponent.PhoneComponentBuilder appComponent(ScreenComponent component) {
         this.appComponent = Preconditions.checkNotNull(component);
         return this;
      }

      /**
       * Both setters must have been called; a missing one makes checkBuilderRequirement throw
       * IllegalStateException naming the absent type.
       */
      public final PhoneInjector build() {
         Preconditions.checkBuilderRequirement(this.coreModule, RouterHolder.class);
         Preconditions.checkBuilderRequirement(this.appComponent, ScreenComponent.class);
         return new DaggerPhoneComponent(this.coreModule, this.appComponent);
      }
   }
}
