/*
 * Injector for the code screen. Its builder collects a RouterHolder and a ScreenComponent, and the
 * component then fills fields of CodeFragment and CodePresenter. The fragment gets its router from
 * the RouterHolder through ConfigProviderFactory. The presenter gets a CodeService built from the
 * ScreenComponent's Retrofit, plus three objects read straight from the ScreenComponent. Each
 * ScreenComponent value is null-checked only at injection time, so a null surfaces when inject is
 * called, not when build runs.
 */
package ru.zenriza.cinema.code.di;

import dagger.internal.Preconditions;

import ru.zenriza.cinema.code.presentation.CodeFragment;
import ru.zenriza.cinema.code.presentation.CodePresenter;
import ru.zenriza.cinema.core.di.ConfigProviderFactory;
import ru.zenriza.cinema.core.di.RouterHolder;
import ru.zenriza.cinema.core.di.ScreenComponent;

public final class DaggerCodeComponent implements CodeInjector {
   private final RouterHolder coreModule;
   private final ScreenComponent appComponent;
   private final CodeModule codeModule;

   private DaggerCodeComponent(CodeModule codeModule, RouterHolder coreModule, ScreenComponent screenComponent) {
      this.coreModule = coreModule;
      this.appComponent = screenComponent;
      this.codeModule = codeModule;
   }

   public static DaggerCodeComponent.CodeComponentBuilder builder() {
      return new DaggerCodeComponent.CodeComponentBuilder();
   }

   @Override
   public final void injectFragment(CodeFragment fragment) {
      fragment.router = ConfigProviderFactory.provideConfig(this.coreModule);
   }

   @Override
   public final void injectPresenter(CodePresenter presenter) {
      // A fresh CodeService is built on every injectPresenter call, because the component caches
      // none.
      presenter.service = CodeServiceFactory.provideCodeService(Preconditions.checkNotNull(this.appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
      presenter.settings = Preconditions.checkNotNull(this.appComponent.getUserManager(), "Cannot return null from a non-@Nullable component method");
      presenter.errorHandler = Preconditions.checkNotNull(this.appComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
      // Note the pairing: settings is filled from getUserManager and deviceInfo from getSettings.
      presenter.deviceInfo = Preconditions.checkNotNull(this.appComponent.getSettings(), "Cannot return null from a non-@Nullable component method");
   }

   public static final class CodeComponentBuilder {
      private CodeModule codeModule;
      private RouterHolder coreModule;
      private ScreenComponent appComponent;

      private CodeComponentBuilder() {
      }

      public final DaggerCodeComponent.CodeComponentBuilder coreModule(RouterHolder module) {
         // A null module is rejected right here, so build's requirement check only catches a
         // setter that was never called.
         this.coreModule = Preconditions.checkNotNull(module);
         return this;
      }

      /**
       * This setter is named screenComponent, whereas the phone builder calls the same input
       * appComponent.
       */
      public final DaggerCodeComponent.CodeComponentBuilder screenComponent(ScreenComponent component) {
         this.appComponent = Preconditions.checkNotNull(component);
         return this;
      }

      public final CodeInjector build() {
         // There is no setter for codeModule, so a default CodeModule is always created.
         // coreModule and appComponent are required, or build throws IllegalStateException.
         if(this.codeModule == null) {
            this.codeModule = new CodeModule();
         }

         Preconditions.checkBuilderRequirement(this.coreModule, RouterHolder.class);
         Preconditions.checkBuilderRequirement(this.appComponent, ScreenComponent.class);
         return new DaggerCodeComponent(this.codeModule, this.coreModule, this.appComponent);
      }
   }
}
