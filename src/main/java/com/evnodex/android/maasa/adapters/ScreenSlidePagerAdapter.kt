/*
 * Supplies a fixed set of StartNoteFragment pages to a ViewPager2, telling each fragment its page
 * index through its arguments bundle.
 */
package com.evnodex.android.maasa.adapters

import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.evnodex.android.maasa.fragments.StartNoteFragment

class ScreenSlidePagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {

    companion object {
        /**
         * Fixes the page total; with 3 pages, createFragment is asked for positions 0, 1 and 2.
         */
        const val COUNT_PAGES = 3
    }

    /**
     * Each page gets a new fragment whose POSITION argument runs from 0 to COUNT_PAGES - 1.
     */
    override fun createFragment(position: Int): StartNoteFragment {

        val fragment = StartNoteFragment()
        fragment.arguments = Bundle().apply {
            putInt(StartNoteFragment.POSITION, position)
        }
        return fragment
    }

    override fun getItemCount(): Int = COUNT_PAGES
}
