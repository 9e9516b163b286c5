// Stand-in for com.google.android.gms.instantapps.PackageManagerCompat (Instant Apps is not served here):
// only the members the app calls. It answers "not an instant app".
package com.google.android.gms.instantapps;

public final class PackageManagerCompat {
    PackageManagerCompat() {
    }

    public boolean isInstantApp() {
        return false;
    }
}
