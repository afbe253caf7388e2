/*
 * Shows the explanation notes as a swipeable pager whose pages come from ScreenSlidePagerAdapter,
 * with a dot tab layout kept in step with the pager by TabLayoutMediator; pressing back also
 * returns the pager to its first page.
 */
package com.evnodex.android.maasa.activities

import android.os.Bundle
import com.evnodex.android.maasa.adapters.ScreenSlidePagerAdapter
import com.evnodex.maasa.android.R
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.android.synthetic.main.activity_explanation.*

class ExplanationActivity : AbstractActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_explanation)

        val pagerAdapter = ScreenSlidePagerAdapter(this)
        // The adapter has to be set before TabLayoutMediator.attach, which throws when the pager
        // has no adapter.
        pager_notes.adapter = pagerAdapter

        text_title.text = getString(R.string.start_note_title)

        TabLayoutMediator(layout_dots, pager_notes) { tab, _ ->
            pager_notes.setCurrentItem(tab.position, true)
        }.attach()

        setTitle(getString(R.string.explanation))
    }


    override fun onBackPressed() {
        super.onBackPressed()
        pager_notes.currentItem = 0
    }
}
