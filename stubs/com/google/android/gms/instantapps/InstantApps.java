// Stand-in for com.google.android.gms.instantapps.InstantApps (Instant Apps is not served here): only the
// members the app calls. The app is never an instant app, so the install prompt never shows.
package com.google.android.gms.instantapps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class InstantApps {
    private InstantApps() {
    }

    public static PackageManagerCompat getPackageManagerCompat(Context context) {
        return new PackageManagerCompat();
    }

    /**
     * Ignores its arguments; the real call can open the install prompt.
     */
    public static boolean showInstallPrompt(Activity activity, Intent postInstallIntent, int requestCode, String referrer) {
        return false;
    }
}
