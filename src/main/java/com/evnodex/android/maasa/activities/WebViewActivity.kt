/*
 * Shows checklist content in a WebView and steers link taps: plain http pages are reloaded over
 * https, PDF links go to an outside viewer, and links with the app scheme open a new instance of
 * this activity for another content id. On create, if the intent holds a content id, the activity
 * collects the country flow from the view model once started. It loads the checklist entry whose
 * contentId matches, along with an optional anchor. Back presses walk the WebView history before
 * leaving the activity.
 */
package com.evnodex.android.maasa.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.evnodex.android.maasa.mvvm.CountryViewModel
import com.evnodex.android.maasa.mvvm.CountryViewModelFactory
import com.evnodex.maasa.android.R
import kotlinx.coroutines.flow.collectLatest

open class WebViewActivity : SavableAbstractActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_webview)

        findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                    // Plain http links other than PDFs are reloaded over https. Returning true stops
                    // the WebView from loading the http URL itself.
                    if (request?.url.toString().startsWith("http://") && request?.url?.path?.endsWith(".pdf") != true) {
                        request?.url?.let {
                            findViewById<WebView>(R.id.webview).loadUrl(
                                it.toString().replace("http://", "https://")
                            )
                            return true
                        }
                    }  else if (request?.url.toString().contains(".pdf")) {
                        if (request?.url.toString().startsWith("http://")) {
                            request?.url?.let {
                                pdfURLHandling( Uri.parse(it.toString().replace("http://", "https://")) )
                                return true
                            }
                        }
                        if (pdfURLHandling(request?.url)) return true
                    } else if (request?.url?.scheme == "app") {
                        // app links carry the target content id and an optional anchor in the fragment
                        request.url.fragment?.let { urlFragment ->
                            val fragment =
                                urlFragment.split('/').filter { it.isNotBlank() }.takeIf { it.isNotEmpty() }
                            fragment?.let {
                                startActivity(Intent(this@WebViewActivity, WebViewActivity::class.java).apply {
                                    putExtra(WEBDATA, fragment[0])
                                    putExtra("PASS_DATA_KEY", this@WebViewActivity.data)
                                    fragment.getOrNull(1)?.let { putExtra(ANCHOR, it)  }
                                })
                                return true
                            }
                        }
                    }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }

        intent.getStringExtra(WEBDATA)?.let { webData ->
            lifecycleScope.launchWhenStarted {
                // collectLatest drops the previous handler whenever a new country arrives. If no
                // entry matches webData, nothing is loaded.
                countryViewModel.country.collectLatest { country ->
                    country.checkList?.firstOrNull { it.contentId == webData }?.let { preparation ->
                        loadWebViewData( findViewById<WebView>(R.id.webview), preparation.content, intent.getStringExtra(ANCHOR))
                    }
                }
            }
        }
    }


    override fun onBackPressed() {
        if (findViewById<WebView>(R.id.webview)?.canGoBack() == true) {
            findViewById<WebView>(R.id.webview).goBack()
        } else {
            super.onBackPressed()
        }
    }

    private fun pdfURLHandling(uri: Uri?): Boolean {
        // Only the path is checked, so a query string after .pdf does not count as a PDF here.
        return if (uri?.path?.endsWith(".pdf") == true) {
            val pdfIntent = Intent(Intent.ACTION_VIEW)
            pdfIntent.setDataAndType(uri, "application/pdf")
            // NO_HISTORY keeps the viewer off the back stack once the user leaves it.
            pdfIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            startActivity(pdfIntent)
            true
        } else {
            false
        }
    }

    companion object {
        /**
         * Intent extra keys: WEBDATA holds the contentId to look up in the checklist, and ANCHOR
         * holds the optional anchor passed on for loading.
         */
        private const val WEBDATA = "webdata"
        private const val ANCHOR = "anchor"
    }

    /**
     * Created lazily on first access, with the factory given this activity's data.
     */
    protected val countryViewModel: CountryViewModel by viewModels {
        CountryViewModelFactory(data)
    }
}
