/*
 * Shows a country's emergency representatives as a list and opens RepresentativeActivity for the
 * tapped entry. A CountryViewModel built from the inherited data supplies a country flow, and each
 * emitted country refreshes the adapter.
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

class RepresentativesForEmergencyActivity : SavableAbstractActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_item_list)
        title = getString(R.string.representatives_for_emergency)
        val adapter = RepresentativeListViewAdapter {
            // The clicked representative is handed to RepresentativeActivity as JSON text, not as
            // an object reference.
            launch(RepresentativeActivity::class.java, JsonParser.writeValueAsString(it))
        }
        // viewModels is lazy, so the factory runs on the first read of mViewModel, inside the
        // coroutine below.
        val mViewModel: CountryViewModel by viewModels {
            CountryViewModelFactory(data)
        }
        lifecycleScope.launch {
            // collectLatest drops unfinished work for an older country when a newer one arrives; a
            // null list leaves the adapter's current rows as they are.
            mViewModel.country.collectLatest { country ->
                country.representativesForEmergency?.let {
                    adapter.updateList(it)
                }
            }
        }
        findViewById<RecyclerView>(R.id.listView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.listView).adapter = adapter

    }
}
