// Stand-in for com.google.android.gms.wallet.PaymentsClient (Google Pay is not served here): only the members
// the app calls. It answers "not ready" unless a test sets readyToPay, and it never pays by itself: the payment
// task never completes.
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    /** Test hook: what isReadyToPay answers. */
    public static boolean readyToPay = false;

    PaymentsClient() {
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return new TaskCompletionSource<PaymentData>().getTask();
    }
}
