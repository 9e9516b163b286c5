/*
 * Builds the JSON pieces of a Google Pay API request for the caller to combine: the base version,
 * the card payment method, gateway tokenization and transaction info. It also turns the returned
 * PaymentData back into the payer's email and payment token. Each builder returns a new
 * JSONObject, so the pieces share no state.
 */
package ru.zenriza.cinema.common.googlepay

import com.google.android.gms.wallet.PaymentData
import com.google.gson.JsonParser
import java.io.StringReader
import org.json.JSONArray
import org.json.JSONObject
import ru.zenriza.cinema.core.util.CurrencyFormatter

@Suppress("MagicNumber")
object GooglePayRequests {

    fun parsePaymentData(paymentData: PaymentData): SuccessPaymentData? {
        return try {
            JsonParser()
            val paymentDataJson = paymentData.toJson()

            val paymentDataJsonObject = JsonParser.parseReader(StringReader(paymentDataJson))
                .getAsJsonObject()
            // Gson's get returns null when email is absent, and getAsString on that null throws,
            // so a missing email ends in the catch and the whole result is null.
            val email = paymentDataJsonObject.get("email").getAsString()

            val tokenizationData = paymentDataJsonObject.getAsJsonObject("paymentMethodData")
                .getAsJsonObject("tokenizationData")

            val token = tokenizationData.get("token").getAsString()

            SuccessPaymentData(
                userEmail = email,
                paymentToken = token,
            )
        } catch (exception: Exception) {
            null
        }
    }

    fun createTransactionInfo(totalPrice: Long, currencyCode: String): JSONObject {
        return JSONObject().apply {
            put("totalPrice", CurrencyFormatter.formatDecimal(totalPrice))
            // FINAL tells Google Pay that the total will not change.
            put("totalPriceStatus", "FINAL")
            put("currencyCode", currencyCode)
        }
    }

    fun createCardPaymentMethod(): JSONObject {
        return JSONObject().apply {
            put("type", "CARD")

            put("parameters", JSONObject().apply {
                // PAN_ONLY accepts cards stored on the account and CRYPTOGRAM_3DS accepts device
                // tokens; only the Mastercard and Visa networks are allowed below.
                put("allowedAuthMethods", JSONArray().apply {
                    put("PAN_ONLY")
                    put("CRYPTOGRAM_3DS")
                })

                put("allowedCardNetworks", JSONArray().apply {
                    put("MASTERCARD")
                    put("VISA")
                })
            })
        }
    }

    fun createGatewayTokenization(gateway: String, gatewayMerchantId: String): JSONObject {
        return JSONObject().apply {
            put("type", "PAYMENT_GATEWAY")

            put("parameters", JSONObject().apply {
                put("gateway", gateway)
                put("gatewayMerchantId", gatewayMerchantId)
            })
        }
    }

    fun createBaseRequest(): JSONObject {
        return JSONObject().apply {
            put("apiVersion", 2)
            put("apiVersionMinor", 0)
        }
    }
}
