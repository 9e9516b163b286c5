// Stand-in for com.google.android.gms.wallet.WalletConstants (Google Pay is not served here): only the
// members the app calls.
package com.google.android.gms.wallet;

public final class WalletConstants {
    public static final int ENVIRONMENT_TEST = 3;

    private WalletConstants() {
    }
}
