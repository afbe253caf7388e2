/*
 * Shows one breaking news item in a colored banner and a web view. onCreate reads a text key, a
 * title and a red flag from the saved state bundle, or from the intent extras on first launch. It
 * then collects that item from countryViewModel and loads its newsText into the web view.
 * onSaveInstanceState writes the same three keys, so a recreated activity restores the same item.
 * A missing text or title, or a null emission, finishes the activity.
 */
package com.evnodex.android.maasa.activities

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.evnodex.maasa.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BreakingNewsActivity : WebViewActivity() {
    private var breakingNewsIsRed = false
    private lateinit var breakingNewsText: String
    private lateinit var breakingNewsTitle: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_breaking_news)

        // Saved state is non-null only after recreation, so it takes precedence over the intent
        // from then on.
        val extras = if (savedInstanceState == null) intent.extras else savedInstanceState

        // The return after finish() stops onCreate before the banner is styled or the flow is
        // collected.
        breakingNewsText = extras?.getString(BREAKING_NEWS_ID_TEXT) ?: run {
            finish()
            return
        }

        breakingNewsTitle = extras.getString(BREAKING_NEWS_ID_TITLE) ?: run {
            finish()
            return
        }

        // getBoolean yields false when the key is absent, which selects the gray banner.
        breakingNewsIsRed = extras.getBoolean(BREAKING_NEWS_ID_IS_RED)

        // Red gives white text on red; otherwise black text on gray.
        if (breakingNewsIsRed) {
            findViewById<TextView>(R.id.myText).setBackgroundColor(Color.parseColor("#A60145"))
            findViewById<TextView>(R.id.myText).setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            findViewById<TextView>(R.id.myText).setBackgroundColor(Color.parseColor("#FFA6ACB3"))
            findViewById<TextView>(R.id.myText).setTextColor(Color.parseColor("#000000"))
        }

        findViewById<TextView>(R.id.myText).text = breakingNewsTitle

        // Start coroutine in lifecycleScope
        lifecycleScope.launch {
            // collectLatest -> if newer value is emitted old logic is cancelled and start
            // from beginning
            countryViewModel.getBreakingNews(breakingNewsText).collectLatest { breakingNews ->
                if(breakingNews == null){
                    finish()
                    return@collectLatest
                }
                // Both branches load into the same redWebView; only isRedBreakingNews differs.
                if (breakingNewsIsRed) {
                    loadBreakingNewsWebViewData(findViewById(R.id.redWebView), breakingNews.newsText, isRedBreakingNews = true)
                } else {
                    loadBreakingNewsWebViewData(findViewById(R.id.redWebView), breakingNews.newsText, isRedBreakingNews = false)
                }
                title = "Eilmeldung"
            }
        }

    }

    /**
     * Writes the keys onCreate reads back when the activity is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(BREAKING_NEWS_ID_TEXT, breakingNewsText)
        outState.putString(BREAKING_NEWS_ID_TITLE, breakingNewsTitle)
        outState.putBoolean(BREAKING_NEWS_ID_IS_RED, breakingNewsIsRed)
    }

    /**
     * Keys shared by the launching intent's extras and the saved state bundle.
     */
    companion object {
        const val BREAKING_NEWS_ID_TEXT = "bnidtext"
        const val BREAKING_NEWS_ID_TITLE = "bnidtitle"
        const val BREAKING_NEWS_ID_IS_RED = "bnidred"
    }

}
