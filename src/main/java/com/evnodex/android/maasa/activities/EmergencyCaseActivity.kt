/*
 * Shows one emergency case as web content. It asks EmergencyViewModel for the case that matches
 * the inherited data value, then loads the content of each non-null entry the flow emits into the
 * webview.
 */
package com.evnodex.android.maasa.activities

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.evnodex.android.maasa.mvvm.EmergencyViewModel
import com.evnodex.maasa.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class EmergencyCaseActivity: WebViewActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.emergency_what_todo)
        val viewModel: EmergencyViewModel by viewModels()
        lifecycleScope.launch {
            // collectLatest cancels an unfinished block when a newer entry arrives, and collection
            // ends with the activity's lifecycle scope.
            viewModel.getEmergencyCase(data).collectLatest {ecEntry->
                if (ecEntry!=null) {
                    loadWebViewData(findViewById(R.id.webview), ecEntry.content)
                }
            }
        }
    }
}
