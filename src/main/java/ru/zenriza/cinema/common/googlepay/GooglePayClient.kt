/*
 * Google Pay helpers on Activity and PaymentsClient: one builds a client for Google Pay's test
 * environment, one asks whether card payment is possible, and one opens the payment sheet. Both
 * requests start from GooglePayRequests' base JSON with a card payment method added.
 */
package ru.zenriza.cinema.common.googlepay

import android.app.Activity
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import org.json.JSONArray

fun Activity.createDefaultPaymentsClient(): PaymentsClient =
    Wallet.getPaymentsClient(this, Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_TEST).build())

/** [onResult] gets whether Google Pay can pay with a card; a failed check reports nothing. */
fun PaymentsClient.isReadyToPayAsync(onResult: (Boolean) -> Unit) {
    val request = GooglePayRequests.createBaseRequest()
        .put("allowedPaymentMethods", JSONArray().put(GooglePayRequests.createCardPaymentMethod()))
    // The JSON is turned into a string and parsed by IsReadyToPayRequest.fromJson; the answer
    // arrives later on the task's completion listener, not from this call.
    isReadyToPay(IsReadyToPayRequest.fromJson(request.toString()))
        .addOnCompleteListener(GooglePay.ReadyToPayListener(onResult))
}

/** Opens the Google Pay sheet; its result comes back to [activity]'s onActivityResult with request code 200. */
fun PaymentsClient.startPaymentProcess(activity: Activity, merchantId: String, totalPrice: Long) {
    // Only the payment request carries tokenization, pointing the card method at the gateway with
    // merchantId.
    val method = GooglePayRequests.createCardPaymentMethod()
        .put("tokenizationSpecification", GooglePayRequests.createGatewayTokenization("cloudpayments", merchantId))
    val request = GooglePayRequests.createBaseRequest()
        .put("allowedPaymentMethods", JSONArray().put(method))
        .put("transactionInfo", GooglePayRequests.createTransactionInfo(totalPrice, "RUB"))
        .put("emailRequired", true)
    // AutoResolveHelper starts the sheet from activity; the caller's onActivityResult must match
    // requestCode 200 and read PaymentData from the result intent.
    AutoResolveHelper.resolveTask(loadPaymentData(PaymentDataRequest.fromJson(request.toString())), activity, 200)
}
