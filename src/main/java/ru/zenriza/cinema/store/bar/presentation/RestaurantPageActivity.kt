/*
 * Shows a restaurant page in a WebView with JavaScript enabled and mixed content in compatibility
 * mode; callers open it with newIntent, which puts the URL under RESTAURANT_URL.
 */
package ru.zenriza.cinema.store.bar.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import ru.zenriza.cinema.payment.R

class RestaurantPageActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.bar_restaurant)

    val url = intent.getStringExtra(RESTAURANT_URL)
    findViewById<WebView>(R.id.bar_restaurant_webview).apply {
      settings.apply {
        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        javaScriptEnabled = true
      }
      // The plain WebViewClient keeps link navigation inside this WebView rather than handing it
      // to another app.
      webViewClient = WebViewClient()
      // If the extra is missing, nothing is loaded and the page stays blank.
      url?.let { loadUrl(it) }
    }
  }

  companion object {
    const val RESTAURANT_URL = "restaurant_url"

    fun newIntent(context: Context, restaurantUrl: String): Intent =
      Intent(context, RestaurantPageActivity::class.java).putExtra(RESTAURANT_URL, restaurantUrl)
  }
}
