package com.evnodex.android.maasa.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evnodex.android.maasa.data.model.Country
import com.evnodex.android.maasa.fragments.CountryLocallyPageFragment
import com.evnodex.android.maasa.fragments.CountryPreparationPageFragment
import com.evnodex.maasa.android.R

class CountryTabAdapter(
    private val fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {
    companion object {
        /**
         * This must equal the number of distinct pages that createFragment and getPageTitle map.
         */
        private const val COUNT_PAGES = 2
    }

    /**
     * Must be set before the pager asks for its first fragment, since createFragment reads it.
     */
    lateinit var country: Country

    /**
     * Get the page title for the tab at the given position.
     *
     * @param position The desired page position indexed from 0 to (total_page_count - 1)
     *
     * @return A title for the requested page
     */
    fun getPageTitle(position: Int): String {
        // Position 0 is the preparation list and any other position is the locally page. This must
        // match createFragment.
        return if (position == 0) {
            fragmentActivity.getString(R.string.countryListEntry)
        } else {
            fragmentActivity.getString(R.string.locally)
        }
    }

    /**
     * Create the fragment for the given position, passing on the current country.
     *
     * @param position The page position to be instantiated.
     * @return The fragment representing the requested page.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            // Each new fragment gets the country held at creation time. Later changes to this
            // property do not reach fragments that already exist.
            0 -> CountryPreparationPageFragment().also {
                it.country = country
            }
            else -> CountryLocallyPageFragment().also {
                it.country = country
            }
        }
    }

    /*
     * Return the number of pages for the top tab strip.
     *
     * @return Always 2 as we currently have two tabs on this screen.
     */
    override fun getItemCount(): Int {
        return COUNT_PAGES
    }
}
