/*
 * Presents introductory note pages in a ViewPager2, with dot indicators and a skip button.
 * onResume starts a coroutine that advances one page every seven seconds until index 2. That
 * coroutine is kept in update so that onPause, or any touch on the pager, can cancel it. It is
 * never started while touch exploration is on. Skip stores the install time that
 * SplashScreenActivity checks and then opens the dashboard. Back steps to the previous page
 * instead of leaving.
 */
package com.evnodex.android.maasa.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.evnodex.android.maasa.adapters.ScreenSlidePagerAdapter
import com.evnodex.android.maasa.helpers.Storage
import com.evnodex.android.maasa.mvvm.CountriesViewModel
import com.evnodex.android.maasa.mvvm.CountriesViewModelFactory
import com.evnodex.maasa.android.R
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StartNotePagerActivity : AbstractActivity() {
	companion object {
		/**
		 * Milliseconds between automatic page changes.
		 */
		private val PAGE_CHANGE_IN = 7000L
	}
	/**
	 * Null until the first onResume that starts auto-advance; each such onResume replaces it with
	 * a new job.
	 */
	private var update: Job? = null
	private val countriesViewModel by viewModels<CountriesViewModel> {
		CountriesViewModelFactory()
	}
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_start_note_pager)
		findViewById<ViewPager2>(R.id.pager_notes).adapter = ScreenSlidePagerAdapter(this)
		// attach links the dots layout to the pager, so the selected dot follows the current page.
		TabLayoutMediator(findViewById(R.id.layout_dots), findViewById(R.id.pager_notes)) { tab, _ -> findViewById<ViewPager2>(R.id.pager_notes).setCurrentItem(tab.position, true) }.attach()
		findViewById<TextView>(R.id.text_title).text = getString(R.string.start_note_title)
		countriesViewModel.refreshData()
		findViewById<Button>(R.id.button_skip_notes).setOnClickListener {
			// Once a nonzero time is stored, later launches skip this screen and go to the
			// dashboard.
			Storage(this).saveInstallTime(timestamp)
			startActivity(Intent(this, DashboardActivity::class.java))
			finish()
		}
		// Any touch on the pager stops the automatic page advance; its inner RecyclerView receives the touches
		findViewById<ViewPager2>(R.id.pager_notes).getChildAt(0).setOnTouchListener { _: View?, _: MotionEvent? ->
			Log.e(logTag, "On onTouch")
			update?.cancel()
			false
		}
	}
	override fun onResume() {
		super.onResume()
		val am = this.getSystemService(ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return
		// With touch exploration on, pages never auto-advance, leaving paging to the user.
		if(am.isTouchExplorationEnabled) return
		// Advance the pages automatically until the last one is reached
		update = lifecycleScope.launch {
			while(isActive) {
				delay(PAGE_CHANGE_IN)
				// Index 2 is treated as the last page. Cancelling the job makes isActive false,
				// which ends the loop.
				if(findViewById<ViewPager2>(R.id.pager_notes).currentItem == 2) {
					cancel()
				} else withContext(Dispatchers.Main) {
					findViewById<ViewPager2>(R.id.pager_notes).setCurrentItem(findViewById<ViewPager2>(R.id.pager_notes).currentItem + 1, true)
				}
			}
		}
	}
	override fun onPause() {
		super.onPause()
		// Stops paging while the screen is hidden; the next onResume starts a fresh loop.
		update?.cancel()
	}
	/**
	 * Back goes to the previous page. super is not called, so Back never closes this screen.
	 */
	override fun onBackPressed() {
		val slide = findViewById<ViewPager2?>(R.id.pager_notes)
		// On the first page Back does nothing, and the activity stays open.
		if(slide != null && slide.currentItem != 0) {
			findViewById<ViewPager2?>(R.id.pager_notes)?.setCurrentItem(slide.currentItem - 1)
		}
	}
}
