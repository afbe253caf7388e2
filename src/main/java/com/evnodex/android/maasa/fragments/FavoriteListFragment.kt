/*
 * Shows favorite countries in a two-column vertical grid and opens a country's tab screen when an
 * item is tapped. On view creation it sets the grid layout, builds the adapter with a click
 * callback that starts CountryTabActivity with the tapped country's id, and feeds each list
 * emitted by favCountryList into the adapter.
 */
package com.evnodex.android.maasa.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnodex.android.maasa.activities.CountryTabActivity
import com.evnodex.android.maasa.adapters.FavoriteListViewAdapter
import com.evnodex.android.maasa.helpers.extension.launch
import com.evnodex.android.maasa.mvvm.CountriesViewModel
import com.evnodex.android.maasa.mvvm.CountriesViewModelFactory
import com.evnodex.maasa.android.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class FavoriteListFragment : Fragment( R.layout.fragment_favorite_list ) {
    companion object {
        /**
         * False keeps the first item at the top of the grid.
         */
        private const val REVERSE_LAYOUT = false
        private const val GRID_COLUMN_COUNT = 2
    }


    override fun onViewCreated( view: View, savedInstanceState: Bundle? ) {
        super.onViewCreated( view, savedInstanceState )

        view.findViewById<RecyclerView>( R.id.list ).layoutManager =
            GridLayoutManager( view.context, GRID_COLUMN_COUNT, RecyclerView.VERTICAL, REVERSE_LAYOUT )

        // The callback passes the tapped country's countryId to CountryTabActivity.
        val adapter = FavoriteListViewAdapter { country ->
            this@FavoriteListFragment.launch( CountryTabActivity::class.java, country.countryId )
        }

        // The viewModels delegate is lazy, so the view model is first created when the collecting
        // coroutine reads it, and it is scoped to this fragment.
        val viewModel: CountriesViewModel by viewModels { CountriesViewModelFactory() }

        // Runs in the view's lifecycleScope, so it is cancelled when the view is destroyed. With
        // collectLatest, a newer list cancels an unfinished update for the older one.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.favCountryList.collectLatest { list ->
                adapter.updateList( list )
            }
        }

        view.findViewById<RecyclerView>( R.id.list ).adapter = adapter
        // The list's own size does not depend on its items, so adapter changes do not force a
        // relayout of the RecyclerView itself.
        view.findViewById<RecyclerView>( R.id.list ).setHasFixedSize( true )
    }
}
