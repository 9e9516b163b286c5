/*
 * Supplies a device token as the MD5 hash of the Android ID, read from Settings.Secure on every
 * call rather than cached.
 */
package ru.zenriza.cinema.core.model

import android.content.Context
import android.provider.Settings
import ru.zenriza.cinema.core.util.Md5Util

class DeviceIdProvider(
    private val context: Context
) : TokenProvider {

    override fun getToken(): String {
        val androidId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val hashedAndroidId = Md5Util.md5(androidId ?: "")
        return hashedAndroidId
    }
}
