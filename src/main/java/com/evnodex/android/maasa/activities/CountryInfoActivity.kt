/*
 * Shows a country's info page. After the base onCreate sets things up, it collects
 * CountryViewModel's country flow, and each emission sets the title, the name, an optional
 * last-changed line and the web view content.
 */
package com.evnodex.android.maasa.activities

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.evnodex.android.maasa.mvvm.CountryViewModel
import com.evnodex.android.maasa.mvvm.CountryViewModelFactory
import com.evnodex.android.maasa.helpers.DateUtil
import com.evnodex.maasa.android.R
import java.util.Date
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class CountryInfoActivity : SavableAbstractActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        // viewModels is lazy, so the model is created only when the coroutine first reads it,
        // after super.onCreate.
        val model: CountryViewModel by viewModels { CountryViewModelFactory(data) }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_countryinfo)

        lifecycleScope.launch {
            model.country.collectLatest {
                title = getString(R.string.countryinfor_for) + " " + it.name
                findViewById<TextView>(R.id.text_country).text = it.name

                // lastModified is in seconds
                if (it.lastModified > 0) {
                    // Seconds become milliseconds for Date, so 60 becomes 60000. A value of 0 or
                    // less leaves last_changed as the layout defines it, and once shown the line
                    // stays visible.
                    val date = DateUtil.toGermanDate(Date(it.lastModified * 1000))
                    findViewById<TextView>(R.id.last_changed).text =
                        getString(R.string.lastModified, date)
                    findViewById<TextView>(R.id.last_changed).visibility = View.VISIBLE
                }
                val mWebView = findViewById<WebView>(R.id.webview)
                val content = it.countryInfo ?: "keine Daten vorhanden"

                loadWebViewData(mWebView, content)
            }
        }
    }
}
