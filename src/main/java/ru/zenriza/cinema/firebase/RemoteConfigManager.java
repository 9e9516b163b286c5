package ru.zenriza.cinema.firebase;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import ru.zenriza.cinema.core.model.RemoteConfig;
import ru.zenriza.cinema.core.model.RemoteFetcher;

/**
 * Serves remote string values and starts fetches through the shared
 * FirebaseRemoteConfig.getInstance(). Every RemoteConfigManager works on that one instance.
 */
public final class RemoteConfigManager implements RemoteConfig, RemoteFetcher {

  final FirebaseRemoteConfig remoteConfig;

  /**
   * Each construction rewrites the stored settings and reloads the defaults. A second instance
   * overwrites what the first one stored.
   */
  public RemoteConfigManager(final Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    com.google.firebase.FirebaseApp.initializeApp(context);
    final FirebaseRemoteConfig instance =
      FirebaseRemoteConfig.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(instance, "FirebaseRemoteConfig.getInstance()");
    this.remoteConfig = instance;

    final FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
      .setDeveloperModeEnabled(false).build();
    Intrinsics.checkExpressionValueIsNotNull(settings, "FirebaseRemoteConfigSett…BUG)\n            .build()");

    // Store the settings in the config metadata
    remoteConfig.setConfigSettingsAsync(settings);

    // Load the defaults (res/xml/remote_config_defaults.xml) into the defaults cache
    remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
  }

  @Override
  public final String getString(final String fieldName) {
    // Never returns null. The active value is used, else the default, and a key missing from
    // both gives "".
    Intrinsics.checkParameterIsNotNull(fieldName, "fieldName");
    final String string = remoteConfig.getString(fieldName);
    Intrinsics.checkExpressionValueIsNotNull(string, "firebaseRemoteConfig.getString(fieldName)");
    return string;
  }

  @Override
  public final void fetch(final Activity activity, final long fetchInterval,
    final Function0<Unit> onFetchComplete) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    Intrinsics.checkParameterIsNotNull(onFetchComplete, "onFetchComplete");
    remoteConfig.fetch(fetchInterval)
      .addOnCompleteListener(activity, it -> {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Activates the fetched values; an unchanged fetch leaves the active values as they are.
        remoteConfig.activate().addOnCompleteListener(activity, activated -> {
          // Runs on every completion, whether or not anything was activated, once the
          // activation has finished.
          onFetchComplete.invoke();
        });
      });
  }

}
