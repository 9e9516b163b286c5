// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config is not served
// here): only the members the app calls. It keeps the defaults, the fetched and the active values; with no
// config server a fetch brings no new values, and activate makes the fetched values the active ones.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

  private static FirebaseRemoteConfig instance;

  private final Map<String, String> defaults = new HashMap<>();
  private final Map<String, String> fetched = new HashMap<>();
  private Map<String, String> active = new HashMap<>();
  private FirebaseRemoteConfigSettings settings;

  /**
   * Needs no FirebaseApp; the real getInstance throws IllegalStateException when the default
   * FirebaseApp is not initialised.
   */
  public static synchronized FirebaseRemoteConfig getInstance() {
    if (instance == null) instance = new FirebaseRemoteConfig();
    return instance;
  }

  public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    // The settings are kept but never read; the real config uses them for its fetches.
    this.settings = settings;
    return Tasks.forResult(null);
  }

  /** Reads a {@code <defaultsMap><entry><key/><value/></entry>...</defaultsMap>} XML resource. */
  public Task<Void> setDefaultsAsync(int resourceId) {
    Map<String, String> read = new HashMap<>();
    try (XmlResourceParser parser = applicationContext().getResources().getXml(resourceId)) {
      String tag = null, key = null, value = null;
      for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
        if (event == XmlResourceParser.START_TAG) {
          tag = parser.getName();
        } else if (event == XmlResourceParser.TEXT && "key".equals(tag)) {
          key = parser.getText();
        } else if (event == XmlResourceParser.TEXT && "value".equals(tag)) {
          value = parser.getText();
        } else if (event == XmlResourceParser.END_TAG) {
          if ("entry".equals(parser.getName()) && key != null && value != null) read.put(key, value);
          if ("entry".equals(parser.getName())) key = value = null;
          tag = null;
        }
      }
    } catch (Exception e) {
      return Tasks.forException(e);
    }
    synchronized (this) {
      defaults.clear();
      defaults.putAll(read);
    }
    return Tasks.forResult(null);
  }

  /** No config server here: the fetched values stay what the last fetch left (none at the start). */
  public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
    return Tasks.forResult(null);
  }

  /** Makes the fetched values active; true when that changed them. */
  public synchronized Task<Boolean> activate() {
    boolean changed = !fetched.equals(active);
    active = new HashMap<>(fetched);
    return Tasks.forResult(changed);
  }

  /** The active value, else the default, else "". */
  public synchronized String getString(String key) {
    String value = active.get(key);
    if (value == null) value = defaults.get(key);
    return value == null ? "" : value;
  }

  /** The real library gets the application's context from FirebaseApp; this stand-in asks Android. */
  private static Context applicationContext() throws Exception {
    return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
  }
}
