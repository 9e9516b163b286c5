// Stand-in for com.google.android.gms.wallet.IsReadyToPayRequest (Google Pay is not served here): only the
// members the app calls.
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {
    private IsReadyToPayRequest() {
    }

    /**
     * Drops the JSON, which the real request keeps.
     */
    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest();
    }
}
