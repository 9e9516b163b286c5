// Stand-in for com.google.android.gms.wallet.PaymentDataRequest (Google Pay is not served here): only the
// members the app calls.
package com.google.android.gms.wallet;

public final class PaymentDataRequest {
    private PaymentDataRequest() {
    }

    /**
     * Drops the JSON, which the real request keeps.
     */
    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest();
    }
}
