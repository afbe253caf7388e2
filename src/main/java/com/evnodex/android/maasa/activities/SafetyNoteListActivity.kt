/*
 * Shows a country's safety notes in one scrolling list, with red and grey breaking news above
 * them, and opens a detail screen when an entry is tapped. A CountryViewModel built from the
 * inherited data exposes three flows: country, safetyNotes and breakingNews. Each flow is
 * collected in its own lifecycle coroutine, which pushes new values into the header, the warning
 * layout or one of three adapters. The breakingNews flow is collected twice and split by
 * viewVariant, so each news item lands in exactly one of the two news adapters.
 */
package com.evnodex.android.maasa.activities

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnodex.android.maasa.adapters.BreakingNewsGreyListViewAdapter
import com.evnodex.android.maasa.adapters.BreakingNewsRedListViewAdapter
import com.evnodex.android.maasa.adapters.SafetyNoteListViewAdapter
import com.evnodex.android.maasa.data.model.BreakingNews
import com.evnodex.android.maasa.mvvm.CountryViewModel
import com.evnodex.android.maasa.mvvm.CountryViewModelFactory
import com.evnodex.android.maasa.ui.WarningsLayout
import com.evnodex.maasa.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SafetyNoteListActivity : SavableAbstractActivity() {
    lateinit var isRed: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_item_list)

        // The factory receives data, which is inherited from SavableAbstractActivity; the view
        // model is created lazily on first access.
        val countryViewModel: CountryViewModel by viewModels {
            CountryViewModelFactory(data)
        }

        lifecycleScope.launch {
            // collectLatest drops an unfinished block when a newer country arrives, so the header
            // and warnings always reflect the latest emission.
            countryViewModel.country.collectLatest { country ->
                title = getString(R.string.safety_notes)
                // Null parts become empty strings, so with no info the header is a single space.
                findViewById<TextView>(R.id.tv_header).text = HtmlCompat.fromHtml(
                    (country.safetyNoteValidInfo ?: "") + " " + (
                        country.safetyNoteLastChanges ?: ""
                        ),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                // Without LinkMovementMethod, links parsed from the HTML would render but not
                // respond to taps.
                findViewById<TextView>(R.id.tv_header).movementMethod =
                    LinkMovementMethod.getInstance()
                findViewById<WarningsLayout>(R.id.warning).country = country
            }
        }

        val safetyNoteAdapter = SafetyNoteListViewAdapter { safetyNote ->
            val intent = Intent(applicationContext, SafetyNoteActivity::class.java)
            // Every detail intent also carries data under "PASS_DATA_KEY", which passes it on to
            // the next screen.
            intent.putExtra("PASS_DATA_KEY", data)
            intent.putExtra(SafetyNoteActivity.SAFETY_NOTE_ID, safetyNote.contentId)
            startActivity(intent)
        }
        val breakingNewsRedAdapter = BreakingNewsRedListViewAdapter {
            // This adapter only receives red items, so this check passes for every item it holds.
            if (it.viewVariant == "breaking_news_red") {
                val intent = Intent(applicationContext, BreakingNewsActivity::class.java)
                intent.putExtra("PASS_DATA_KEY", data)
                intent.putExtra(BreakingNewsActivity.BREAKING_NEWS_ID_TEXT, it.newsText)
                intent.putExtra(BreakingNewsActivity.BREAKING_NEWS_ID_TITLE, it.newsTitle)
                intent.putExtra(BreakingNewsActivity.BREAKING_NEWS_ID_IS_RED, true)
                startActivity(intent)
            }
        }
        val breakingNewsGreyAdapter = BreakingNewsGreyListViewAdapter {
            if (it.viewVariant != "breaking_news_red") {
                val intent = Intent(applicationContext, BreakingNewsActivity::class.java)
                intent.putExtra("PASS_DATA_KEY", data)
                intent.putExtra(BreakingNewsActivity.BREAKING_NEWS_ID_TEXT, it.newsText)
                intent.putExtra(BreakingNewsActivity.BREAKING_NEWS_ID_TITLE, it.newsTitle)
                intent.putExtra(BreakingNewsActivity.BREAKING_NEWS_ID_IS_RED, false)
                startActivity(intent)
            }
        }

        // The list shows red news first, then grey news, then safety notes.
        val concatAdapter = ConcatAdapter(
            breakingNewsRedAdapter,
            breakingNewsGreyAdapter,
            safetyNoteAdapter
        )

        findViewById<RecyclerView>(R.id.listView).layoutManager = LinearLayoutManager(this)
        // The adapter is attached before any data arrives, and the collectors below fill each
        // section later.
        findViewById<RecyclerView>(R.id.listView).adapter = concatAdapter

        lifecycleScope.launch {
            countryViewModel.safetyNotes.collectLatest {
                safetyNoteAdapter.updateList(it)
            }
        }

        lifecycleScope.launch {
            countryViewModel.breakingNews.collectLatest { bnews ->
                breakingNewsRedAdapter.updateList(bnews?.filter { it.viewVariant == "breaking_news_red" } ?: arrayListOf<BreakingNews>())
            }
        }

        lifecycleScope.launch {
            // This uses the complementary filter, so an item whose viewVariant is null or any
            // value other than "breaking_news_red" is shown as grey.
            countryViewModel.breakingNews.collectLatest { bnews ->
                breakingNewsGreyAdapter.updateList(bnews?.filter { it.viewVariant != "breaking_news_red" } ?: arrayListOf<BreakingNews>())
            }
        }
    }
}
