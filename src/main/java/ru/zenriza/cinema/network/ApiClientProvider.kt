/*
 * Adds a signing interceptor to the network module's OkHttp client, so every request carries
 * identifying headers and an MD5 signature. The signature covers the query parameters and, for
 * form or JSON bodies, the body fields, each rendered as "key=value" by ParamFormatter; JSON is
 * flattened first by JsonFlattener. These strings are sorted, then the request timestamp and the
 * API secret are appended, and the whole list is joined with semicolons before hashing. The same
 * timestamp goes into X-Timestamp, so both come from one clock reading per request.
 */
package ru.zenriza.cinema.network

import android.content.Context
import android.content.SharedPreferences
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.internal.Version
import okio.Buffer
import org.json.JSONObject
import ru.zenriza.cinema.core.di.NetworkModule
import ru.zenriza.cinema.core.util.Md5Util
import ru.zenriza.cinema.resources.AppResources

open class ApiClientProvider(
        context: Context,
        versionName: String,
        token: String,
        secret: String
) : NetworkModule() {

    private val appVersion = versionName
    private val buildNumber = 6
    private val apiToken = token
    private val apiSecret = secret

    init {
        // Construction fails at once when either the token or the secret is empty or whitespace,
        // before any client can be built.
        if (listOf(apiToken, apiSecret).any { it.isBlank() }) {
            throw Throwable("Seems like you forgot to set your API token " +
                    "($apiToken) or API secret ($apiSecret)")
        }
    }

    private val packageName = context.packageName
    private val appName = context.getString(AppResources.Strings.app_name_untranslatable)

    /**
     * Declared final, so subclasses keep this builder setup and cannot replace the signing
     * interceptor.
     */
    final override fun createClientBuilder(preferences: SharedPreferences): OkHttpClient.Builder =
            super.createClientBuilder(preferences).addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val req = chain.request()
                    val timestamp = (System.currentTimeMillis() / 1000).toString()

                    val newReqBuilder = req.newBuilder()
                            .addHeader("User-Agent", "$appName/$appVersion ($packageName; " +
                                    "build: $buildNumber; Android ${android.os.Build.VERSION.RELEASE})" +
                                    " ${Version.userAgent()}")
                            .addHeader("X-Platform", "android")
                            .addHeader("X-Timestamp", timestamp)

                    // Repeated query keys collapse into one entry with their values comma-joined
                    // in URL order, so ?id=3&id=1 yields "id=3,1".
                    val queryParams: List<String> = req.url().queryParameterNames()
                            .map { ParamFormatter.format(it, req.url().queryParameterValues(it).joinToString(",")) }

                    val formParams: List<String> = when (val reqBody = req.body()) {
                        is FormBody -> (0 until reqBody.size()).map { index ->
                            ParamFormatter.format(reqBody.name(index), reqBody.value(index))
                        }

                        null -> emptyList()

                        else -> {
                            val contentType = reqBody.contentType()
                            // Only bodies whose media subtype is json are read; other bodies, such
                            // as multipart, add nothing to the signature.
                            when (contentType?.subtype()) {
                                "json" -> {
                                    val buffer = Buffer()
                                    reqBody.writeTo(buffer)
                                    val jsonString = buffer.readUtf8()
                                    JsonFlattener.flatten(JSONObject(jsonString))
                                }

                                else -> emptyList()
                            }
                        }
                    }

                    // With query a=2, form b=1 and timestamp 100, the hashed text is
                    // "a=2;b=1;100;" followed by the secret.
                    val newReq = newReqBuilder
                            .addHeader("X-Auth-Token",
                                    Md5Util.md5(
                                            ((queryParams + formParams).sorted() + timestamp + apiSecret)
                                                    .joinToString(";")
                                    )
                            )
                            .addHeader("X-Application-Token", apiToken)
                            .build()

                    return chain.proceed(newReq)
                }
            })
}
