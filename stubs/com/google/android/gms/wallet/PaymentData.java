// Stand-in for com.google.android.gms.wallet.PaymentData (Google Pay is not served here): only the members
// the app calls. It carries the payment JSON that Google Pay would return in the result intent.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public String toJson() {
        return json;
    }

    /** Null unless the intent carries the payment JSON (only a test's own intent does). */
    public static PaymentData getFromIntent(Intent intent) {
        // Reads a plain string extra; the real class reads a serialized parcelable.
        String json = intent.getStringExtra("com.google.android.gms.wallet.PaymentData");
        return json == null ? null : new PaymentData(json);
    }
}
