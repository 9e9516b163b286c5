/*
 * Assembles the feature's dependencies by hand: create a Builder, pass it the ScreenComponent,
 * call build(), then call the inject overload that matches each fragment or presenter. Every
 * injected value is pulled from the ScreenComponent at inject time, either directly or by building
 * a FeaturedService from its Retrofit. Each getter result passes a null check that throws with a
 * fixed message. Nothing is cached here, so repeated inject calls fetch everything again from the
 * ScreenComponent.
 */
package ru.zenriza.cinema.featured.di;

import dagger.internal.Preconditions;

import ru.zenriza.cinema.core.di.ContextHelperFactory;
import ru.zenriza.cinema.core.di.PreferencesModule;
import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.featured.model.FeaturedService;
import ru.zenriza.cinema.featured.presentation.FeaturedFragment;
import ru.zenriza.cinema.featured.presentation.FeaturedListFragment;
import ru.zenriza.cinema.featured.presentation.FeaturedListPresenter;
import ru.zenriza.cinema.featured.presentation.FeaturedPresenter;

public final class DaggerFeaturedComponent implements FeaturedInjector {

   private final FeaturedServiceFactory featuredModule;
   private final PreferencesModule presentationModule;
   /**
    * Source of every injected dependency; the Builder ensures it is non-null before construction.
    */
   private final ScreenComponent coreComponent;

   private DaggerFeaturedComponent(
         FeaturedServiceFactory featuredModuleParam, PreferencesModule presentationModuleParam, ScreenComponent coreComponentParam) {
      this.coreComponent = coreComponentParam;
      this.featuredModule = featuredModuleParam;
      this.presentationModule = presentationModuleParam;
   }

   public static Builder builder() {
      return new Builder();
   }

   /**
    * Builds a FeaturedService from the core Retrofit on every call. A null Retrofit fails here
    * with NullPointerException before the provider runs, and the provider in turn rejects a null
    * service.
    */
   private FeaturedService featuredService() {
      return FeaturedServiceProvider.provideFeaturedService(Preconditions.checkNotNull(
            coreComponent.getRetrofit(),
            "Cannot return null from a non-@Nullable component method"
      ));
   }

   /**
    * Sets the image loader first and the configuration second; if the second getter returns null,
    * the NullPointerException leaves the first field already assigned.
    */
   @Override
   public void inject(FeaturedListFragment featuredListFragmentParam) {
      {
         featuredListFragmentParam.picasso = Preconditions.checkNotNull(
               coreComponent.getPicasso(),
               "Cannot return null from a non-@Nullable component method"
         );
      }
      {
         featuredListFragmentParam.coreConfiguration = Preconditions.checkNotNull(
               coreComponent.getConfigInfo(),
               "Cannot return null from a non-@Nullable component method"
         );
      }
   }

   /**
    * Fills four presenter fields; the service comes from featuredService(), so each presenter
    * receives whatever the factory creates for this call rather than one held by this component.
    */
   @Override
   public void inject(FeaturedListPresenter featuredListPresenter) {
      {
         featuredListPresenter.userInfoManager = Preconditions.checkNotNull(
               coreComponent.getUserManager(),
               "Cannot return null from a non-@Nullable component method"
         );
      }
      {
         featuredListPresenter.service = featuredService();
      }
      {
         featuredListPresenter.analytics = Preconditions.checkNotNull(
               coreComponent.getSender(),
               "Cannot return null from a non-@Nullable component method"
         );
      }
      {
         featuredListPresenter.errorHandler = Preconditions.checkNotNull(
               coreComponent.getErrorHandler(),
               "Cannot return null from a non-@Nullable component method"
         );
      }
   }

   /**
    * Wraps the core Context via ContextHelperFactory; the null check runs on the context before
    * the factory sees it.
    */
   @Override
   public void inject(FeaturedFragment featuredFragment) {
      {
         featuredFragment.storage = ContextHelperFactory.provideContextHelper(Preconditions.checkNotNull(
               coreComponent.getContext(),
               "Cannot return null from a non-@Nullable component method"
         ));
      }
   }

   /**
    * Same service path as the list presenter, plus the error handler and analytics sender taken
    * straight from the core component.
    */
   @Override
   public void inject(FeaturedPresenter featuredPresenter) {
      {
         featuredPresenter.service = featuredService();
      }
      {
         featuredPresenter.errorHandler = Preconditions.checkNotNull(
               coreComponent.getErrorHandler(),
               "Cannot return null from a non-@Nullable component method"
         );
      }
      {
         featuredPresenter.analytics = Preconditions.checkNotNull(
               coreComponent.getSender(),
               "Cannot return null from a non-@Nullable component method"
         );
      }
   }

   public static final class Builder {
      private FeaturedServiceFactory featuredModule;
      private PreferencesModule presentationModule;
      private ScreenComponent coreComponent;

      private Builder() {
      }

      public Builder screenComponent(ScreenComponent coreComponentParam) {
         // Rejects null at once, so a bad argument surfaces at this call rather than later at
         // build().
         this.coreComponent = Preconditions.checkNotNull(coreComponentParam);
         return this;
      }

      public FeaturedInjector build() {
         // The module fields have no setter, so build() always fills them with the INSTANCE
         // defaults.
         if (this.featuredModule == null) {
            this.featuredModule = FeaturedServiceFactory.INSTANCE;
         }
         if (this.presentationModule == null) {
            this.presentationModule = PreferencesModule.INSTANCE;
         }
         // Throws IllegalStateException when screenComponent(...) was never called; calling it
         // more than once keeps the last value.
         Preconditions.checkBuilderRequirement(coreComponent, ScreenComponent.class);
         return new DaggerFeaturedComponent(featuredModule, presentationModule, coreComponent);
      }
   }
}
