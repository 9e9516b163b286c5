package ru.zenriza.cinema.firebase;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.e;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.f;
import com.google.firebase.remoteconfig.internal.g;
import com.google.firebase.remoteconfig.internal.l;
import com.google.firebase.remoteconfig.internal.m;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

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
    com.google.firebase.b_2.a(context);
    final FirebaseRemoteConfig instance =
      FirebaseRemoteConfig.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(instance, "FirebaseRemoteConfig.getInstance()");
    this.remoteConfig = instance;

    final FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
    builder.a = false;
    final FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings(builder, (byte) 0);
    Intrinsics.checkExpressionValueIsNotNull(settings, "FirebaseRemoteConfigSett…BUG)\n            .build()");

    // Store the settings in the config metadata
    final m metadata = remoteConfig.i;
    // The three settings are written while holding metadata.d. Other code that holds the same lock
    // never sees them half-written.
    synchronized (metadata.d) {
      metadata.c.edit()
        .putBoolean("is_developer_mode_enabled", settings.a)
        .putLong("fetch_timeout_in_seconds", settings.b)
        .putLong("minimum_fetch_interval_in_seconds", settings.c)
        .apply();
    }

    // Load the defaults into the defaults cache
    final Map<String, String> defaults =
      com.google.firebase.remoteconfig.internal.o.a(remoteConfig.b);
    // If the defaults cannot be processed, the error is only logged. The constructor still
    // finishes, and no defaults are stored.
    try {
      final f defaultsContainer = f.a().a(defaults).a();
      remoteConfig.f.a(defaultsContainer);
    } catch (final JSONException exception) {
      Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", exception);
    }
  }

  @Override
  public final String getString(final String fieldName) {
    // Never returns null. The value from handler.e is used when handler.d has none, and a key
    // missing from both gives "".
    Intrinsics.checkParameterIsNotNull(fieldName, "fieldName");
    final l handler = remoteConfig.h;
    String string = l.a(handler.d, fieldName);
    if (string == null) {
      string = l.a(handler.e, fieldName);
      if (string == null) {
        l.a(fieldName, "String");
        string = "";
      }
    }
    Intrinsics.checkExpressionValueIsNotNull(string, "firebaseRemoteConfig.getString(fieldName)");
    return string;
  }

  @Override
  public final void fetch(final Activity activity, final long fetchInterval,
    final Function0<Unit> onFetchComplete) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    Intrinsics.checkParameterIsNotNull(onFetchComplete, "onFetchComplete");
    final g fetchHandler = remoteConfig.g;
    // Developer mode ignores the fetch interval
    final long interval =
      fetchHandler.e.c.getBoolean("is_developer_mode_enabled", false) ? 0L : fetchInterval;
    fetchHandler.d.b()
      .b(fetchHandler.c, task -> g.access$600(fetchHandler, interval, task))
      .a(com.google.firebase.remoteconfig.c_2.a())
      .a(activity, (com.google.android.gms.tasks.c_2<Void>) it -> {
        Intrinsics.checkParameterIsNotNull(it, "it");
        final FirebaseRemoteConfig config = remoteConfig;
        final f fetched = config.d.a();
        if (fetched != null) {
          final f activated = config.e.a();
          // Activates only when nothing is active yet or the fetched b differs from the active b.
          // An unchanged fetch is not activated again.
          if (activated == null || !fetched.b.equals(activated.b)) {
            config.e.a(fetched).a(config.c,
              (e<f>) container -> FirebaseRemoteConfig.access$400(config, container));
          }
        }
        // Runs on every completion, whether or not anything was activated. It does not wait for
        // the continuation registered above.
        onFetchComplete.invoke();
      });
  }

}
