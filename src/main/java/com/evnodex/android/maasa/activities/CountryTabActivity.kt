/*
 * Shows one country's data in a tabbed ViewPager2, with menu actions to toggle the favorite flag,
 * open settings or info, and refresh. onCreate only reads which page to open first. The view model
 * is subscribed from onCreateOptionsMenu, because the favorite collector writes to menu items that
 * exist only after inflation. The first country emission builds the adapter and tabs, and later
 * emissions only update the title and accessibility description. onResume and the refresh item
 * both ask the view model to reload.
 */
package com.evnodex.android.maasa.activities

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.evnodex.android.maasa.adapters.CountryTabAdapter
import com.evnodex.android.maasa.data.model.Country
import com.evnodex.android.maasa.data.model.CountryMetaData
import com.evnodex.android.maasa.mvvm.CountryViewModel
import com.evnodex.android.maasa.mvvm.CountryViewModelFactory
import com.evnodex.maasa.android.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class CountryTabActivity : SavableAbstractActivity() {

    companion object {
        /**
         * Boolean key read from saved state or intent extras; true opens the pager on page 1,
         * false or absent on page 0.
         */
        const val LOCATION_COUNTRY_KEY = "location_country"
    }

    /**
     * The factory receives getData(), and the view model is created on first access, which happens
     * when initViewModels starts collecting.
     */
    private val viewModel: CountryViewModel by viewModels { CountryViewModelFactory(getData()) }
    /**
     * Null until the first country emission, then replaced by each later one.
     */
    var country: Country? = null
        private set

    private var locationTab = false
    /**
     * Assigned in onCreateOptionsMenu before initViewModels launches the collector that toggles
     * their visibility.
     */
    private lateinit var favoriteItem: MenuItem
    private lateinit var favoriteItemOutline: MenuItem

    private lateinit var pagerAdapter: CountryTabAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_country_tab)

        // Saved state wins over intent extras, so a recreated activity reopens the page it last
        // showed.
        val data = savedInstanceState ?: intent.extras ?: run {
            // Nothing to show without extras
            finish()
            return
        }

        locationTab = data.getBoolean(LOCATION_COUNTRY_KEY, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Derived from the pager at save time rather than tracked on page changes: index 1 saves
        // true, and any other index saves false.
        locationTab = findViewById<ViewPager2>(R.id.data_pager).currentItem == 1
        outState.putBoolean(LOCATION_COUNTRY_KEY, locationTab)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.country_tab, menu)
        favoriteItem = menu.findItem(R.id.favorite)
        favoriteItemOutline = menu.findItem(R.id.favorite_outline)

        // Must run after both menu items are found, since updateFavoriteIconState dereferences the
        // lateinit fields.
        initViewModels()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.favorite, R.id.favorite_outline -> {
                // The icon is not changed here; it follows the next metaData emission.
                viewModel.toggleFav()
            }
            R.id.settings -> {
                Log.d(logTag, "Open SettingsActivity")
                val intent = Intent(this, SettingsListActivity::class.java)
                startActivity(intent)
            }
            R.id.info -> {
                Log.d(logTag, "Open InfoListActivity")
                val intent = Intent(this, InfoListActivity::class.java)
                startActivity(intent)
            }
            R.id.refresh -> {
                synchronizeCountry()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Refresh the country data with each resume
        synchronizeCountry()
    }

    /**
     * Exactly one of the two items is visible: favorite true shows the filled item and hides the
     * outline.
     */
    private fun updateFavoriteIconState(favorite: Boolean) {
        favoriteItem.isVisible = favorite
        favoriteItemOutline.isVisible = !favorite
    }

    private fun initAdapter(country: Country) {
        pagerAdapter = CountryTabAdapter(this)
        val pager: ViewPager2 = findViewById(R.id.data_pager)
        pager.adapter = pagerAdapter
        pagerAdapter.country = country

        val tabs: TabLayout = findViewById(R.id.layout_tabs)

        // With autoRefresh false, the mediator does not rebuild tabs on adapter changes, so the
        // custom views set in initializeTabs are kept. Attach runs this callback for each
        // position, moving the pager as it goes, which is why initializeTabs sets the starting
        // page afterwards.
        TabLayoutMediator(tabs, findViewById(R.id.data_pager), false) { tab, position ->
            tab.text = pagerAdapter.getPageTitle(position)
            // Select correct page
            findViewById<ViewPager2>(R.id.data_pager).setCurrentItem(tab.position, true)
        }.attach()

        // Must follow attach; before it the TabLayout has no tabs and the loop in initializeTabs
        // would run zero times.
        initializeTabs()

        val regularFont: Typeface? = ResourcesCompat.getFont(this, R.font.bundessans_regular)
        val boldFont: Typeface? = ResourcesCompat.getFont(this, R.font.bundessans_bold)

        // Added after initializeTabs, so the styling of the initially selected tab comes from that
        // loop rather than from this listener.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val textView: TextView = tab.customView as TextView
                textView.typeface = boldFont
                textView.setTextColor(ContextCompat.getColor(this@CountryTabActivity, R.color.countryTabTitleSelected))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val textView: TextView = tab.customView as TextView
                textView.typeface = regularFont
                textView.setTextColor(ContextCompat.getColor(this@CountryTabActivity, R.color.countryTabTitle))
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun initViewModels() {
        // Subscribe to changes in the favorite status
        lifecycleScope.launch {
            // A null metaData is shown as not favorite; collectLatest drops a pending update when
            // a newer value arrives.
            viewModel.metaData
                .collectLatest { metaData: CountryMetaData? ->
                    updateFavoriteIconState(metaData?.favourite ?: false)
                }
        }

        // Subscribe to changes in our country
        lifecycleScope.launch {
            viewModel.country
                .collectLatest { country: Country ->
                    this@CountryTabActivity.country = country
                    // Adapter setup (may only do this once!)
                    if (findViewById<ViewPager2>(R.id.data_pager).adapter == null) {
                        initAdapter(country)
                    }
                    // Update the title when changed
                    title = country.name
                    // Populate the accessibility description for title
                    setContentDescription(getString(R.string.country_tab_title, country.name))
                }
        }
    }

    private fun initializeTabs() {
        /*
         * Set up the custom tab views
         */

        // Select the initially shown page
        findViewById<ViewPager2>(R.id.data_pager).currentItem = if (locationTab) 1 else 0

        val tabsCount = findViewById<TabLayout>(R.id.layout_tabs).tabCount

        for (i in 0 until tabsCount) {
            // The !! holds because i stays below tabCount.
            val tab: TabLayout.Tab = findViewById<TabLayout>(R.id.layout_tabs).getTabAt(i)!!

            val tabItem: View = layoutInflater.inflate(R.layout.tab_item, null)
            val tv: TextView = tabItem.findViewById(R.id.tab_textview)
            tab.customView = tabItem

            tv.text = pagerAdapter.getPageTitle(i)
            tv.setTextColor(ContextCompat.getColor(this, R.color.countryTabTitle))

            // make selected tab bold and active
            if (i == findViewById<TabLayout>(R.id.layout_tabs).selectedTabPosition) {
                tv.typeface = ResourcesCompat.getFont(this, R.font.bundessans_bold)
                tv.setTextColor(ContextCompat.getColor(this, R.color.countryTabTitleSelected))
            }
        }
    }

    private fun synchronizeCountry() {
        // Shared by onResume and the refresh menu item, so data reloads on every return to the
        // screen.
        viewModel.refresh()
    }
}
