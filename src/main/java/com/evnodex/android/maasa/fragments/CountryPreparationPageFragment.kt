/*
 * Lists the named country's non-default entries and refreshes them whenever country data is set.
 * onViewModelSet creates the adapter and wires it to the list view with a vertical linear layout,
 * and setCountryData then gives the adapter the country and its entries. setCountryData therefore
 * needs onViewModelSet to have run first, since the adapter is assigned only there.
 */
package com.evnodex.android.maasa.fragments

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evnodex.android.maasa.adapters.CountryPreparationListViewAdapter
import com.evnodex.android.maasa.data.model.Country
import com.evnodex.android.maasa.data.model.CountryListEntry
import com.evnodex.android.maasa.mvvm.CountryViewModel
import com.evnodex.android.maasa.ui.MyListView
import com.evnodex.maasa.android.R

class CountryPreparationPageFragment : CountryPictureFragment(R.layout.fragment_country_preparation_page ) {

    /**
     * Reading this before onViewModelSet assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: CountryPreparationListViewAdapter

    override fun onViewModelSet( viewModel: CountryViewModel ) {
        super.onViewModelSet( viewModel )

        // requireActivity throws if the fragment is not attached to an activity.
        adapter =
            CountryPreparationListViewAdapter( requireActivity() )

        // Needs the fragment's view to exist already, or requireView throws.
        requireView().findViewById<MyListView>( R.id.list_view ).adapter = adapter

        requireView().findViewById<MyListView>( R.id.list_view )
            .layoutManager = LinearLayoutManager( context )
    }


    override fun setCountryData(view: View, country: Country ) {
        super.setCountryData( view, country )

        adapter.country = country

        adapter.updateList(
            CountryListEntry.getNonDefaultStrings( view.context, country.name, false ) )
    }
}
