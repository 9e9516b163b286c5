// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings (Firebase Remote Config is not
// served here): only the members the app calls.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {

  private final boolean developerModeEnabled;

  private FirebaseRemoteConfigSettings(Builder builder) {
    this.developerModeEnabled = builder.developerModeEnabled;
  }

  public static final class Builder {

    private boolean developerModeEnabled;

    public Builder setDeveloperModeEnabled(boolean enabled) {
      this.developerModeEnabled = enabled;
      return this;
    }

    public FirebaseRemoteConfigSettings build() {
      return new FirebaseRemoteConfigSettings(this);
    }
  }
}
