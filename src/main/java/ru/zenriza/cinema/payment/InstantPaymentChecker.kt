/*
 * Reads a remote config string that decides whether instant payment is switched on for the scheme.
 */
package ru.zenriza.cinema.payment

import com.google.gson.Gson
import ru.zenriza.cinema.core.model.RemoteConfig

class InstantPaymentChecker(
    private val remoteConfig: RemoteConfig,
) {

    private val gson: Gson = Gson()

    fun isInstantPaymentOnScheme(): Boolean {
        // Kotlin's toBoolean gives true only for the text "true" in any letter case; any other
        // value gives false.
        return remoteConfig.getString(PAYMENT_REMOTE_CONFIG_KEY).toBoolean()
    }

    companion object {
        private const val PAYMENT_REMOTE_CONFIG_KEY = "instantPaymentOnScheme"
    }
}
