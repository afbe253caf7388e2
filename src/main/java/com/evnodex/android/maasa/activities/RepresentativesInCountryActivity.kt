/*
 * Lists the representatives located in a country, in the same way as the emergency list. The
 * shared layout, adapter and CountryViewModel are reused; only the title and the country field
 * shown differ.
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

class RepresentativesInCountryActivity : SavableAbstractActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_item_list)
        title = getString(R.string.representatives_in_country)
        val adapter = RepresentativeListViewAdapter {
            // A tap serializes the chosen representative with JsonParser and passes that string to
            // RepresentativeActivity.
            launch(RepresentativeActivity::class.java, JsonParser.writeValueAsString(it))
        }


        // Created lazily from the inherited data on its first use in the collector below.
        val mViewModel: CountryViewModel by viewModels {
            CountryViewModelFactory(data)
        }
        lifecycleScope.launch {
            // Each new country replaces the list, and a null representativeListInCountry skips the
            // update.
            mViewModel.country.collectLatest { country ->
                country.representativeListInCountry?.let {
                    adapter.updateList(it)
                }
            }
        }
        // The layout manager is set before the adapter.
        findViewById<RecyclerView>(R.id.listView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.listView).adapter = adapter

    }
}
