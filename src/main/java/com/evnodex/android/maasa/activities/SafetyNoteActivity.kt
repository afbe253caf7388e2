/*
 * Shows one safety note, chosen by an id read from the saved state or else from the launch intent.
 * Each note the flow emits fills the web view and the title, a null note closes the screen, and
 * the id is saved again so that recreation finds it.
 */
package com.evnodex.android.maasa.activities

import android.os.Bundle
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import com.evnodex.maasa.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SafetyNoteActivity : WebViewActivity()
{
	private lateinit var safetyNoteId: String

	companion object
	{
		const val SAFETY_NOTE_ID = "snid"
	}

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)

		(savedInstanceState ?: intent.extras)?.getString(SAFETY_NOTE_ID)
			?.let { safetyNoteId = it } ?: run {
			finish()
			// Returning here keeps the collector below from reading the lateinit id while it is
			// still unset.
			return
		}

		lifecycleScope.launch {
			countryViewModel.getSafetyNote(safetyNoteId).collectLatest {
				if (it == null) finish()
				else
				{
					loadWebViewData(findViewById<WebView>(R.id.webview), it.content)
					title = it.title
				}
			}
		}
	}

	override fun onSaveInstanceState(outState: Bundle)
	{
		super.onSaveInstanceState(outState)
		outState.putSerializable(SAFETY_NOTE_ID, safetyNoteId)
	}
}
