/*
 * Wires the profile settings screen. The Builder collects the settings module, router holder and
 * ScreenComponent, and falls back to ProfileServiceProvider.INSTANCE for the menu module before
 * build() creates the component. inject(ProfileSettingsPresenter) fills six presenter fields: most
 * come from the ScreenComponent, and the profile service is built from its Retrofit.
 * inject(ProfileSettingsFragment) gives the fragment only a router. Nothing is cached, so each
 * inject call asks the ScreenComponent and the module again.
 */
package ru.zenriza.cinema.profile.setting.di;

import dagger.internal.Preconditions;
import ru.zenriza.cinema.core.di.ConfigProviderFactory;
import ru.zenriza.cinema.core.di.RouterHolder;
import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.menu.main.di.ProfileServiceFactory;
import ru.zenriza.cinema.menu.main.di.ProfileServiceProvider;
import ru.zenriza.cinema.profile.setting.presentation.ProfileSettingsFragment;
import ru.zenriza.cinema.profile.setting.presentation.ProfileSettingsPresenter;

public final class ProfileSettingsComponentImpl implements ProfileSettingsInjector {
    private final RouterHolder navigation;
    private final ScreenComponent coreComponent;
    private final ProfileServiceProvider menuModule;
    private final ProfileSettingsModule dependencies;

    private ProfileSettingsComponentImpl(ProfileSettingsModule dependencies, ProfileServiceProvider menuModule,
                                         RouterHolder navigation, ScreenComponent coreComponent) {
        this.coreComponent = coreComponent;
        this.menuModule = menuModule;
        this.dependencies = dependencies;
        this.navigation = navigation;
    }

    /**
     * Entry point for building the component, since the constructor is private.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public final void inject(ProfileSettingsPresenter instance) {
        // profileService is the first field set, so a null Retrofit throws here before any
        // presenter field has been assigned.
        instance.profileService = ProfileServiceFactory.provideProfileService(
                Preconditions.checkNotNull(this.coreComponent.getRetrofit(),
                        "Cannot return null from a non-@Nullable component method"));
        instance.manager = Preconditions.checkNotNull(this.coreComponent.getUserManager(), "Cannot return null from a non-@Nullable component method");
        instance.errorHandler = Preconditions.checkNotNull(this.coreComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
        // The presenter model comes from the settings module through ProfileSettingsProvider,
        // which rejects a null model with a NullPointerException.
        instance.presenterModel = ProfileSettingsProvider.provideSettingsPresenter(this.dependencies);
        instance.preferences = Preconditions.checkNotNull(this.coreComponent.getInfoFactory(), "Cannot return null from a non-@Nullable component method");
        instance.analytics = Preconditions.checkNotNull(this.coreComponent.getSender(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final void inject(ProfileSettingsFragment fragment) {
        // The fragment only receives the router; every other dependency goes to the presenter.
        fragment.router = ConfigProviderFactory.provideConfig(this.navigation);
    }

    public static final class Builder {
        private ScreenComponent core;
        private RouterHolder navigation;
        private ProfileServiceProvider menuModule;
        private ProfileSettingsModule dependencies;

        private Builder() {
        }

        public final Builder setDependencies(ProfileSettingsModule dependencies) {
            // Setters reject null at once, so a null argument fails at the call site rather than
            // later in build().
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        public final Builder setNavigation(RouterHolder navigation) {
            this.navigation = Preconditions.checkNotNull(navigation);
            return this;
        }

        public final Builder setCore(ScreenComponent core) {
            this.core = Preconditions.checkNotNull(core);
            return this;
        }

        /**
         * Requires the settings module, router holder and ScreenComponent to have been set, and
         * throws IllegalStateException naming the missing class if one was not; only the menu
         * module is optional.
         */
        public final ProfileSettingsInjector build() {
            Preconditions.checkBuilderRequirement(this.dependencies, ProfileSettingsModule.class);
            if (this.menuModule == null) {
                this.menuModule = ProfileServiceProvider.INSTANCE;
            }

            Preconditions.checkBuilderRequirement(this.navigation, RouterHolder.class);
            Preconditions.checkBuilderRequirement(this.core, ScreenComponent.class);
            return new ProfileSettingsComponentImpl(this.dependencies, this.menuModule, this.navigation, this.core);
        }
    }
}
