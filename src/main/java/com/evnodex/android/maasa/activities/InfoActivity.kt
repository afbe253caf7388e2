/*
 * Shows one about-us entry in the inherited web view. The inherited data value is passed to the
 * view model as an id, and the content of each non-null emission is loaded into the page.
 */
package com.evnodex.android.maasa.activities

import android.os.Bundle
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.evnodex.android.maasa.mvvm.AboutUsViewModel
import com.evnodex.maasa.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class InfoActivity : WebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.info))
        val mvvm: AboutUsViewModel by viewModels()
        lifecycleScope.launch {
            mvvm.getAboutUsById(data).collectLatest {
                val webView = findViewById<WebView>(R.id.webview)
                // Null emissions are skipped, so the page keeps whatever was loaded last.
                if (it != null) loadWebViewData(webView, it.content)
            }
        }
    }
}
