/*
 * Assembles the dependencies for the splash screen and hands them to SplashPresenter and
 * SplashActivity by assigning their fields directly. A Builder collects a CityModule and a
 * ScreenComponent, supplies a PreferencesModule and a MessagingModule itself, and passes all four
 * to the private constructor. Each inject method asks the ScreenComponent for its objects and
 * null-checks every result. It then either assigns a result as is or first passes it through a
 * factory method. The component can only be created through the Builder, so build() must succeed
 * before any injection can happen.
 */
package ru.zenriza.cinema.splash.di;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;

import ru.zenriza.cinema.city.di.CityModule;
import ru.zenriza.cinema.city.di.CityServiceFactory;
import ru.zenriza.cinema.core.di.ContextHelperFactory;
import ru.zenriza.cinema.core.di.PreferencesModule;
import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.firebase.NotificationSubscriber;
import ru.zenriza.cinema.firebase.messaging.MessagingModule;
import ru.zenriza.cinema.firebase.messaging.NotificationServiceModule;
import ru.zenriza.cinema.splash.presentation.SplashActivity;
import ru.zenriza.cinema.splash.presentation.SplashPresenter;

public final class SplashComponentImpl implements SplashComponent {

    /**
     * This is the source of every object the two inject methods assign. It is set once in the
     * constructor and never replaced.
     */
    private final ScreenComponent coreComponent;

    private final PreferencesModule coreModule;

    private final CityModule cityComponent;

    private final MessagingModule firebaseModule;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private PreferencesModule coreModule;

        private MessagingModule firebaseModule;

        private CityModule cityComponent;

        private ScreenComponent coreComponent;

        private Builder() {
        }

        /**
         * checkNotNull throws NullPointerException here, so a null argument is rejected when it is
         * set rather than reported later as a missing requirement in build().
         */
        public Builder cityComponent(CityModule cityComponent) {
            this.cityComponent = checkNotNull(cityComponent);
            return this;
        }

        public Builder coreComponent(ScreenComponent coreComponent) {
            this.coreComponent = checkNotNull(coreComponent);
            return this;
        }

        /**
         * PreferencesModule and MessagingModule have no setters, so build() always takes the
         * PreferencesModule object and a new MessagingModule. The city and core dependencies have no default;
         * checkBuilderRequirement throws IllegalStateException naming the missing class.
         */
        public SplashComponent build() {
            if (coreModule == null) {
                this.coreModule = PreferencesModule.INSTANCE;
            }
            if (firebaseModule == null) {
                this.firebaseModule = new MessagingModule();
            }
            // These checks run after the module defaults are filled in, so leaving the city or
            // core dependency unset still fails the build.
            checkBuilderRequirement(cityComponent, CityModule.class);
            checkBuilderRequirement(coreComponent, ScreenComponent.class);
            return new SplashComponentImpl(coreModule, firebaseModule, cityComponent, coreComponent);
        }

    }

    private SplashComponentImpl(
            PreferencesModule coreModuleParam,
            MessagingModule firebaseModuleParam,
            CityModule cityComponentParam,
            ScreenComponent coreComponentParam) {
        this.coreComponent = coreComponentParam;
        this.coreModule = coreModuleParam;
        this.cityComponent = cityComponentParam;
        this.firebaseModule = firebaseModuleParam;
    }

    @Override
    public void inject(SplashPresenter splashPresenter) {
        // Each getter result is checked for null, and a null throws NullPointerException with the
        // message. Fields assigned before that point stay set on the presenter. The context is not
        // stored directly but is wrapped by ContextHelperFactory.
        splashPresenter.storage = ContextHelperFactory.provideContextHelper(checkNotNull(coreComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
        splashPresenter.contactManager = checkNotNull(coreComponent.getContactManager(),
            "Cannot return null from a non-@Nullable component method");
        splashPresenter.appInfoManager = checkNotNull(coreComponent.getAppInfoManager(),
            "Cannot return null from a non-@Nullable component method");
        // provideCityService runs on every inject call with the Retrofit object from the
        // ScreenComponent, and this class caches nothing.
        splashPresenter.service = CityServiceFactory.provideCityService(checkNotNull(coreComponent.getRetrofit(),
            "Cannot return null from a non-@Nullable component method"));
        // The same settings object fills udidRetriever here and is also passed to
        // NotificationSubscriber when an activity is injected.
        splashPresenter.udidRetriever = checkNotNull(coreComponent.getSettings(),
            "Cannot return null from a non-@Nullable component method");
        splashPresenter.analytics = checkNotNull(coreComponent.getSender(),
            "Cannot return null from a non-@Nullable component method");
        splashPresenter.errorHandler = checkNotNull(coreComponent.getErrorHandler(),
            "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public void inject(SplashActivity splashActivity) {
        splashActivity.fetchManager = checkNotNull(coreComponent.getGateway(),
            "Cannot return null from a non-@Nullable component method");
        splashActivity.configuration = checkNotNull(coreComponent.getConfigInfo(),
            "Cannot return null from a non-@Nullable component method");
        splashActivity.userInfoManager = checkNotNull(coreComponent.getUserManager(),
            "Cannot return null from a non-@Nullable component method");
        // A NotificationSubscriber is constructed directly on every call. It is built from the
        // settings object and from a notification service made from the same Retrofit object that
        // the city service uses.
        splashActivity.pushNotificationSubscriber = new NotificationSubscriber(checkNotNull(
            coreComponent.getSettings(), "Cannot return null from a non-@Nullable component method"),
            NotificationServiceModule.provideNotificationService(checkNotNull(coreComponent.getRetrofit(),
                "Cannot return null from a non-@Nullable component method")));
    }

}
