/*
 * Shows a representative whose JSON arrives in the inherited data value. The JSON is parsed into a
 * Representative, its content is loaded into the web view, and its title becomes the screen title.
 * GoogleMapsClient takes over links tapped in the page: map queries go to a geo intent and other
 * URLs go to an outside viewer.
 */
package com.evnodex.android.maasa.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.evnodex.android.maasa.data.model.Representative
import com.evnodex.android.maasa.data.repository.json.JsonParser
import com.evnodex.maasa.android.R

class RepresentativeActivity : WebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<WebView>(R.id.webview).webViewClient = GoogleMapsClient()
        // If parsing yields null, the activity returns early and leaves an empty page, with the
        // maps client already attached.
        val representative = JsonParser.readValue(data, Representative::class.java) ?: return
        val webView = findViewById<WebView>(R.id.webview)
        loadWebViewData(webView, representative.content)
        setTitle(representative.title)
    }

    inner class GoogleMapsClient : WebViewClient() {

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            handleURL(url ?: return false, view ?: return true)
            // Returning true stops the WebView itself from loading any link.
            return true
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            val url = request?.url.toString()
            handleURL(url, view ?: return true)
            return true
        }

        private fun handleURL(url: String, view: WebView) {

            // map queries are handed to a maps app as a geo URI
            if(url.contains("?q=")) {
                val query = url.substring(url.lastIndexOf("?"))
                val gmmIntentUri = Uri.parse("geo:0,0${query}")
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                if (mapIntent.resolveActivity(packageManager) != null) {
                    startActivity(mapIntent)
                }
            } else {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                view.context?.startActivity(browserIntent)
            }
        }
    }
}
