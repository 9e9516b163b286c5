/*
 * Builds OkHttp client builders whose requests carry the account token stored in shared
 * preferences. The interceptor reads the token again for every request. A token saved or cleared
 * later therefore applies to the next call without rebuilding the client.
 */
package ru.zenriza.cinema.core.di

import android.content.SharedPreferences
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.HttpUrl

open class NetworkModule() {

  // Adds the stored account token, if any, to every request.
  private class AccountTokenInterceptor(
    private val preferences: SharedPreferences
  ) : Interceptor {

    override
    fun intercept(chain: Interceptor.Chain): Response {
      // Null when no token is stored; the request then goes out without the header.
      val token = preferences.getString("ACCOUNT_TOKEN", null)

      val request = chain.request().newBuilder()

      token?.let {
        request.addHeader("X-Account-Token", token)
      }

      return chain.proceed(request.build())
    }
  }

  open fun createClientBuilder(
    preferences: SharedPreferences
  ): OkHttpClient.Builder {
    val clientBuilder = OkHttpClient.Builder()
    // Added as an application interceptor, so it runs once per call, before any redirects or
    // retries.
    clientBuilder.addInterceptor(AccountTokenInterceptor(preferences))

    return clientBuilder
  }

  open fun createHttpClient(): HttpUrl {
    throw UnsupportedOperationException()
  }
}
