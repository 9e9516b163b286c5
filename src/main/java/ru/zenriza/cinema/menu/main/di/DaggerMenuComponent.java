/*
 * Fills the fields of the menu fragment and menu presenter from a ScreenComponent given to the
 * builder. Builder.build defaults the two service modules to their INSTANCE objects and requires
 * the ScreenComponent, then the constructor stores all three. Each inject call forwards to a
 * private method that assigns fields one by one and null-checks every getter result, so a missing
 * dependency fails at injection rather than at first use.
 */
package ru.zenriza.cinema.menu.main.di;

import dagger.internal.Preconditions;
import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.menu.main.presentation.MenuFragment;
import ru.zenriza.cinema.menu.main.presentation.MenuPresenter;

/**
 * Injects MenuFragment and MenuPresenter from one ScreenComponent. The getters are called again on
 * every injection, and their results are not stored here.
 */
public final class DaggerMenuComponent implements MenuComponent {
  private final ProfileServiceProvider apiModule;

  private final PageServiceProvider menuModule;

  /**
   * The source of every injected value; both inject paths read its getters at call time.
   */
  private final ScreenComponent dependencies;

  private DaggerMenuComponent(ProfileServiceProvider apiModuleParam,
      PageServiceProvider menuModuleParam, ScreenComponent dependenciesParam) {

    this.dependencies = dependenciesParam;
    this.apiModule = apiModuleParam;
    this.menuModule = menuModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(MenuFragment menuFragment) {
    injectMenuFragment(menuFragment);
  }

  @Override
  public void inject(MenuPresenter menuPresenter) {
    injectMenuPresenter(menuPresenter);
  }

  /**
   * The fragment receives only the configuration; every other dependency goes to the presenter.
   */
  private MenuFragment injectMenuFragment(MenuFragment instance) {
    instance.configuration = Preconditions.checkNotNull(
        dependencies.getConfigInfo(), "Cannot return null from a non-@Nullable component method");
    return instance;
  }

  /**
   * Fields are assigned in this order. A null from a later getter throws NullPointerException
   * after the earlier fields are already set.
   */
  private MenuPresenter injectMenuPresenter(MenuPresenter instance) {
    // getRetrofit is called once for each service, so the two services are built from separate
    // calls.
    instance.profileService = ProfileServiceFactory.provideProfileService(
        Preconditions.checkNotNull(
            dependencies.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
    instance.pageService = PageServiceFactory.providePageService(
        Preconditions.checkNotNull(
            dependencies.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
    // The user manager, error handler, sender, info factory and app info manager are taken as they
    // are, with no factory, and are only null-checked.
    instance.manager = Preconditions.checkNotNull(
        dependencies.getUserManager(), "Cannot return null from a non-@Nullable component method");
    instance.errorHandler = Preconditions.checkNotNull(
        dependencies.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    instance.analytics = Preconditions.checkNotNull(
        dependencies.getSender(), "Cannot return null from a non-@Nullable component method");
    // The settings field receives the result of getInfoFactory.
    instance.settings = Preconditions.checkNotNull(
        dependencies.getInfoFactory(), "Cannot return null from a non-@Nullable component method");
    instance.appInfoManager = Preconditions.checkNotNull(
        dependencies.getAppInfoManager(), "Cannot return null from a non-@Nullable component method");
    return instance;
  }

  /**
   * Collects the ScreenComponent; build may be called more than once, and each call makes a new
   * component.
   */
  public static final class Builder {
    private ProfileServiceProvider apiModule;

    private PageServiceProvider menuModule;

    private ScreenComponent dependencies;

    private Builder() {
    }

    /**
     * Null is rejected here with NullPointerException; calling again replaces the earlier
     * ScreenComponent.
     */
    public Builder setDependencies(ScreenComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    public MenuComponent build() {
      // The module fields have no setters in this builder, so they are always null at this point
      // and always take INSTANCE.
      if (apiModule == null) {
        this.apiModule = ProfileServiceProvider.INSTANCE;
      }
      if (menuModule == null) {
        this.menuModule = PageServiceProvider.INSTANCE;
      }
      // The modules are defaulted first, so only the ScreenComponent must be supplied. A missing
      // one throws IllegalStateException.
      Preconditions.checkBuilderRequirement(dependencies, ScreenComponent.class);
      return new DaggerMenuComponent(apiModule, menuModule, dependencies);
    }
  }
}
