/*
 * Shows a scrolling list of the representatives in Germany, taken from the country view model, and
 * opens a detail screen for the tapped one. onCreate builds the adapter, starts collecting
 * countries in the lifecycle scope, then gives the list view its layout manager and adapter, and
 * each emitted country replaces the shown list.
 */
package com.evnodex.android.maasa.activities

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnodex.android.maasa.adapters.RepresentativeListViewAdapter
import com.evnodex.android.maasa.data.repository.json.JsonParser
import com.evnodex.android.maasa.helpers.extension.launch
import com.evnodex.android.maasa.mvvm.CountryViewModel
import com.evnodex.android.maasa.mvvm.CountryViewModelFactory
import com.evnodex.maasa.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * lists the representatives in germany
 */
class RepresentativesInGermanyActivity : SavableAbstractActivity()
{
	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)

		setContentView(R.layout.activity_item_list)

		title = getString(R.string.representatives_in_germany)

		// The tapped representative reaches RepresentativeActivity as a JSON string written by
		// JsonParser.
		val adapter = RepresentativeListViewAdapter { representative ->
			this.launch(
				RepresentativeActivity::class.java,
				JsonParser.writeValueAsString(representative)
			)
		}

		val countryViewModel: CountryViewModel by viewModels { CountryViewModelFactory(data) }

		lifecycleScope.launch {
			countryViewModel.country.collectLatest {
				// A country whose representative list is null is skipped, so the items shown
				// before stay in place.
				it.representativeListInGermany?.let { representatives ->
					adapter.updateList(representatives)
				}
			}
		}

		findViewById<RecyclerView>(R.id.listView).layoutManager = LinearLayoutManager(this)
		findViewById<RecyclerView>(R.id.listView).adapter = adapter
	}
}
