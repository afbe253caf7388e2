/*
 * Shows the available countries in a RecyclerView and keeps it in step with the CountriesViewModel
 * shared with the host activity. onCreate reads the column count from the arguments before
 * onViewCreated uses it to choose a list or a grid. onViewCreated then starts two collectors. One
 * switches between the list and an empty warning, the other passes the filter text to the adapter.
 * Tapping a country opens CountryTabActivity with that country's id as an extra.
 */
package com.evnodex.android.maasa.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.evnodex.android.maasa.activities.CountryTabActivity
import com.evnodex.android.maasa.adapters.CountryListViewAdapter
import com.evnodex.android.maasa.mvvm.CountriesViewModel
import com.evnodex.android.maasa.mvvm.CountriesViewModelFactory
import com.evnodex.maasa.android.R
import kotlinx.android.synthetic.main.fragment_country_list.*
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Fragment holding list with available countries
 */
class CountryListFragment : Fragment(R.layout.fragment_country_list) {

    /**
     * A default of one column gives a vertical list when no argument supplies a count.
     */
    private var columnCount = 1

    /**
     * activityViewModels gives this fragment the same view model instance as its activity, and the
     * factory runs only if none exists yet.
     */
    private val viewModel: CountriesViewModel by activityViewModels {
        CountriesViewModelFactory()
    }

    val countryListViewAdapter = CountryListViewAdapter().apply {
        countryInteraction = { country ->
            val intent = Intent(requireActivity(), CountryTabActivity::class.java)
            intent.putExtra("PASS_DATA_KEY", country.countryId)
            startActivity(intent)
        }
    }

    companion object {
        private const val ARG_COLUMN_COUNT = "column-count"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when the key is absent, and onViewCreated treats 0 as a single
            // column.
            columnCount = it.getInt(ARG_COLUMN_COUNT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(view_list) {
            // Set the layout manager
            if (this@CountryListFragment.columnCount <= 1) {
                layoutManager = LinearLayoutManager(requireContext())
            } else {
                // For example, a columnCount of 3 gives a grid three items wide.
                layoutManager = GridLayoutManager(
                    requireContext(),
                    this@CountryListFragment.columnCount
                )
            }

            // Set performance enhancement
            setHasFixedSize(true)

            // Set the adapter
            adapter = countryListViewAdapter
        }

        // Both collectors end with the view, so they never reach a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.filteredList.collectLatest { list ->
                when (list.isEmpty()) {
                    // An empty list never reaches the adapter, so the adapter keeps its previous
                    // items while hidden.
                    true -> {
                        view_list.visibility = View.GONE
                        empty_list_warning.visibility = View.VISIBLE
                    }
                    false -> {
                        empty_list_warning.visibility = View.GONE
                        view_list.visibility = View.VISIBLE
                        countryListViewAdapter.updateList(list)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.filter.collectLatest { filter ->
                countryListViewAdapter.searchString = filter
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume scrolls the list back to its first item.
        this.view_list.smoothScrollToPosition(0)
    }

}
