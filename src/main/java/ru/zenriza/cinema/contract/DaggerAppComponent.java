/*
 * Assembles the app's shared objects from a set of module and holder objects, handing each
 * interface getter to a static provide method on a matching factory. A caller gets the builder,
 * passes in every required holder, and calls build, which creates default instances of the
 * optional modules, checks the required ones and passes all of them to the private constructor.
 * The component itself caches nothing: each getter runs its provider chain again on every call, so
 * whether callers share one instance depends on the modules and factories. The Context holder
 * feeds five getters, either directly or through SharedPreferences.
 */
package ru.zenriza.cinema.contract;

import android.content.Context;

import okhttp3.HttpUrl;

import retrofit2.Retrofit;

import ru.zenriza.cinema.core.di.AppInfoManagerHolder;
import ru.zenriza.cinema.core.di.CinemaSettingsFactory;
import ru.zenriza.cinema.core.di.ConfigModule;
import ru.zenriza.cinema.core.di.ContactHolder;
import ru.zenriza.cinema.core.di.ContactsHolderFactory;
import ru.zenriza.cinema.core.di.ContextFactory;
import ru.zenriza.cinema.core.di.ContextHolder;
import ru.zenriza.cinema.core.di.ContextStoreFactory;
import ru.zenriza.cinema.core.di.DynamicAppInfoHolder;
import ru.zenriza.cinema.core.di.EndpointFactory;
import ru.zenriza.cinema.core.di.EntityFactory;
import ru.zenriza.cinema.core.di.ErrorHandlerFactory;
import ru.zenriza.cinema.core.di.ErrorHandlerHolder;
import ru.zenriza.cinema.core.di.GroupFactory;
import ru.zenriza.cinema.core.di.GsonFactory;
import ru.zenriza.cinema.core.di.IoSchedulerFactory;
import ru.zenriza.cinema.core.di.ModelInfoFactory;
import ru.zenriza.cinema.core.di.NetworkFactory;
import ru.zenriza.cinema.core.di.NetworkModule;
import ru.zenriza.cinema.core.di.OkHttpBuilderFactory;
import ru.zenriza.cinema.core.di.OkHttpClientFactory;
import ru.zenriza.cinema.core.di.PicassoModule;
import ru.zenriza.cinema.core.di.PreferencesDataFactory;
import ru.zenriza.cinema.core.di.PreferencesStoreFactory;
import ru.zenriza.cinema.core.di.ReservedModule;
import ru.zenriza.cinema.core.di.RepositoryFactory;
import ru.zenriza.cinema.core.di.RetrofitFactory;
import ru.zenriza.cinema.core.di.ScreenModule;
import ru.zenriza.cinema.core.di.SenderHolder;
import ru.zenriza.cinema.core.di.SharedPreferencesFactory;
import ru.zenriza.cinema.core.model.AccountCache;
import ru.zenriza.cinema.core.model.AccountStorage;
import ru.zenriza.cinema.core.model.AppInfoHolder;
import ru.zenriza.cinema.core.model.CinemaSettings;
import ru.zenriza.cinema.core.model.ContactsHolder;
import ru.zenriza.cinema.core.model.CoreConfiguration;
import ru.zenriza.cinema.core.model.RemoteConfig;
import ru.zenriza.cinema.core.model.RemoteConfigUpdater;
import ru.zenriza.cinema.core.model.ScreenEventTracker;
import ru.zenriza.cinema.core.model.TokenProvider;
import ru.zenriza.cinema.error.handler.chain.ErrorHandler;

public final class DaggerAppComponent implements AppComponent {
    /**
     * The field names do not match the types they hold; for example, configModule holds the
     * SenderHolder and dataModule holds the ConfigModule, so follow the constructor assignments
     * when wiring a new getter.
     */
    private final ReservedModule cacheModule;
    private final ContextHolder contextModule;
    private final NetworkModule networkModule;
    private final SenderHolder configModule;
    private final ErrorHandlerHolder errorModule;
    private final ScreenModule clientModule;
    private final DynamicAppInfoHolder modelModule;
    private final ConfigModule dataModule;
    private final ContactHolder sessionModule;
    private final AppInfoManagerHolder settingsModule;

    /**
     * Only AppComponentBuilder.build calls this, and by then it has made sure that every argument
     * is non-null.
     */
    private DaggerAppComponent(NetworkModule networkModule, ContextHolder contextHolder, ReservedModule reservedModule, SenderHolder senderHolder, ScreenModule screenModule, DynamicAppInfoHolder dynamicAppInfoHolder, ErrorHandlerHolder errorHandlerHolder, ConfigModule configModule, ContactHolder contactHolder, AppInfoManagerHolder appInfoHolder) {
        this.cacheModule = reservedModule;
        this.contextModule = contextHolder;
        this.networkModule = networkModule;
        this.configModule = senderHolder;
        this.errorModule = errorHandlerHolder;
        this.clientModule = screenModule;
        this.modelModule = dynamicAppInfoHolder;
        this.dataModule = configModule;
        this.sessionModule = contactHolder;
        this.settingsModule = appInfoHolder;
    }

    @Override
    public final com.squareup.picasso.Picasso getPicasso() {
        // Takes no module, so the result depends only on PicassoModule.
        return PicassoModule.providePicasso();
    }

    @Override
    public final HttpUrl getHttpClient() {
        // Returns the base HttpUrl taken from the network module, the same endpoint that
        // getRetrofit passes into Retrofit.
        return EndpointFactory.provideEndpoint(this.networkModule);
    }

    @Override
    public final Context getContext() {
        return ContextFactory.provide(this.contextModule);
    }

    @Override
    public final Retrofit getRetrofit() {
        // Builds the whole network stack on every call: the network module and the
        // SharedPreferences from the context holder go into the OkHttp builder, which becomes the
        // client. That client, the endpoint, an IO scheduler and a Gson instance then go into
        // Retrofit, so a change in any of those factories affects every Retrofit returned here.
        return RetrofitFactory.provideRetrofit(OkHttpClientFactory.provideOkHttpClient(OkHttpBuilderFactory.provideOkHttpBuilder(this.networkModule, SharedPreferencesFactory.provide(this.contextModule))), EndpointFactory.provideEndpoint(this.networkModule), IoSchedulerFactory.provideIoScheduler(), GsonFactory.provideGson());
    }

    @Override
    public final ScreenEventTracker getSender() {
        // The tracker comes from the SenderHolder stored in configModule.
        return EntityFactory.provideEntity(this.configModule);
    }

    @Override
    public final ErrorHandler getErrorHandler() {
        return ErrorHandlerFactory.provide(this.errorModule);
    }

    @Override
    public final AccountStorage getUserManager() {
        // Reads the same preferences file named default that the OkHttp builder and getInfoFactory
        // also receive.
        return PreferencesDataFactory.providePreferencesData(SharedPreferencesFactory.provide(this.contextModule));
    }

    @Override
    public final TokenProvider getSettings() {
        // TokenProvider is built from the Context itself rather than from SharedPreferences.
        return ContextStoreFactory.provideContextStore(ContextFactory.provide(this.contextModule));
    }

    @Override
    public final CinemaSettings getDynamicAppInfo() {
        return CinemaSettingsFactory.provide(this.modelModule);
    }

    @Override
    public final RemoteConfig getConfig() {
        // getConfig, getConfigInfo and getGateway all draw on the one ConfigModule, giving the
        // remote config, the core configuration and the updater from it.
        return NetworkFactory.provideNetwork(this.dataModule);
    }

    @Override
    public final CoreConfiguration getConfigInfo() {
        return ModelInfoFactory.provideModelInfo(this.dataModule);
    }

    @Override
    public final RemoteConfigUpdater getGateway() {
        return GroupFactory.provideGroup(this.dataModule);
    }

    @Override
    public final ContactsHolder getContactManager() {
        return ContactsHolderFactory.provide(this.sessionModule);
    }

    @Override
    public final AppInfoHolder getAppInfoManager() {
        return RepositoryFactory.provideRepository(this.settingsModule);
    }

    @Override
    public final AccountCache getInfoFactory() {
        // Built over the same default preferences file as getUserManager.
        return PreferencesStoreFactory.providePreferencesStore(SharedPreferencesFactory.provide(this.contextModule));
    }

    /**
     * Entry point for construction; the new builder starts with every module unset.
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Collects the modules before build. Each setter rejects null with a NullPointerException,
     * returns the builder for chaining, and keeps the last value if called twice. The reserved and
     * screen modules have no setters, so build always creates them with their no-argument
     * constructors.
     */
    public static final class AppComponentBuilder {
        private NetworkModule networkModule;
        private ContextHolder contextModule;
        private ReservedModule cacheModule;
        private SenderHolder configModule;
        private ScreenModule clientModule;
        private DynamicAppInfoHolder modelModule;
        private ErrorHandlerHolder errorModule;
        private ConfigModule dataModule;
        private ContactHolder sessionModule;
        private AppInfoManagerHolder settingsModule;

        private AppComponentBuilder() {}

        public final AppComponentBuilder networkModule(NetworkModule networkModule) {
            this.networkModule = dagger.internal.Preconditions.checkNotNull(networkModule);
            return this;
        }

        public final AppComponentBuilder contextHolder(ContextHolder contextHolder) {
            this.contextModule = dagger.internal.Preconditions.checkNotNull(contextHolder);
            return this;
        }

        public final AppComponentBuilder senderHolder(SenderHolder senderHolder) {
            this.configModule = dagger.internal.Preconditions.checkNotNull(senderHolder);
            return this;
        }

        public final AppComponentBuilder dynamicAppInfoHolder(DynamicAppInfoHolder dynamicAppInfoHolder) {
            this.modelModule = dagger.internal.Preconditions.checkNotNull(dynamicAppInfoHolder);
            return this;
        }

        public final AppComponentBuilder errorHandlerHolder(ErrorHandlerHolder errorHandlerHolder) {
            this.errorModule = dagger.internal.Preconditions.checkNotNull(errorHandlerHolder);
            return this;
        }

        public final AppComponentBuilder configModule(ConfigModule configModule) {
            this.dataModule = dagger.internal.Preconditions.checkNotNull(configModule);
            return this;
        }

        public final AppComponentBuilder contactHolder(ContactHolder contactHolder) {
            this.sessionModule = dagger.internal.Preconditions.checkNotNull(contactHolder);
            return this;
        }

        public final AppComponentBuilder appInfoHolder(AppInfoManagerHolder appInfoHolder) {
            this.settingsModule = dagger.internal.Preconditions.checkNotNull(appInfoHolder);
            return this;
        }

        /**
         * The optional network, reserved and screen modules are created when they are missing;
         * every other holder must have been set, or checkBuilderRequirement throws an
         * IllegalStateException naming the missing class. For example,
         * builder().contextHolder(c).build() passes the network and context steps and then fails
         * at the SenderHolder check.
         */
        public final AppComponent build() {
            if (networkModule == null) {
                networkModule = new NetworkModule();
            }
            dagger.internal.Preconditions.checkBuilderRequirement(contextModule, ContextHolder.class);
            if (cacheModule == null) {
                cacheModule = new ReservedModule();
            }
            dagger.internal.Preconditions.checkBuilderRequirement(configModule, SenderHolder.class);
            if (clientModule == null) {
                clientModule = new ScreenModule();
            }
            dagger.internal.Preconditions.checkBuilderRequirement(modelModule, DynamicAppInfoHolder.class);
            dagger.internal.Preconditions.checkBuilderRequirement(errorModule, ErrorHandlerHolder.class);
            dagger.internal.Preconditions.checkBuilderRequirement(dataModule, ConfigModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(sessionModule, ContactHolder.class);
            dagger.internal.Preconditions.checkBuilderRequirement(settingsModule, AppInfoManagerHolder.class);
            // The argument order must match the constructor's parameters: network, context,
            // reserved, sender, screen, dynamic info, error, config, contact, app info.
            return new DaggerAppComponent(networkModule, contextModule, cacheModule, configModule, clientModule, modelModule, errorModule, dataModule, sessionModule, settingsModule);
        }
    }
}
