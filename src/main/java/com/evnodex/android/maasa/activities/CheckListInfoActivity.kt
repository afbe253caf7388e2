/*
 * Shows one travel preparation in a web view. The id comes from saved state or the intent extras,
 * and the matching entry is collected from CountryViewModel to fill the title and web content.
 * onSaveInstanceState stores the id so a recreated activity reloads it.
 */
package com.evnodex.android.maasa.activities

import android.os.Bundle
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.evnodex.android.maasa.mvvm.CountryViewModel
import com.evnodex.android.maasa.mvvm.CountryViewModelFactory
import com.evnodex.maasa.android.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class CheckListInfoActivity : WebViewActivity() {

    companion object {
        const val TRAVELPREPARATION_ID = "travelpreparation_id"
    }

    private var travelPreparationId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null saved bundle is used instead of the extras, so a bundle lacking the id ends
        // setup here and nothing is loaded.
        val savedInstance = savedInstanceState ?: intent.extras ?: return
        val travelPreparationId = (savedInstance[TRAVELPREPARATION_ID]) as? String ?: return
        this.travelPreparationId = travelPreparationId

        val model: CountryViewModel by viewModels { CountryViewModelFactory(data) }

        lifecycleScope.launch {
            model.getTravelPreparation(travelPreparationId).collectLatest {

                // Null emissions are skipped, which keeps whatever was shown before.
                it ?: return@collectLatest

                title = it.title
                val mWebView = findViewById<WebView>(R.id.webview)

                loadWebViewData(mWebView, it.content)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(TRAVELPREPARATION_ID, travelPreparationId)
    }
}
