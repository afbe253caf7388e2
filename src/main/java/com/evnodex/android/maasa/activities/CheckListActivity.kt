/*
 * Shows a country's travel-preparation checklist in a list that stays in step with the view
 * model's flows. The id from getData() builds the view model and is passed on when a row's
 * more-info action opens the detail screen. Row edits are saved straight through the view model.
 */
package com.evnodex.android.maasa.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnodex.android.maasa.adapters.CheckListViewAdapter
import com.evnodex.android.maasa.mvvm.CountryViewModel
import com.evnodex.android.maasa.mvvm.CountryViewModelFactory
import com.evnodex.maasa.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CheckListActivity : SavableAbstractActivity() {

    /**
     * Built lazily on first access, so getData() runs when onCreate first reads countryViewModel.
     */
    val countryViewModel: CountryViewModel by viewModels {
        CountryViewModelFactory(getData())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_list)
        val adapterCheckList = CheckListViewAdapter()
        findViewById<RecyclerView>(R.id.checkListView).adapter = adapterCheckList
        findViewById<RecyclerView>(R.id.checkListView).layoutManager =
            LinearLayoutManager(this)
        // The adapter calls this when a row changes, so edits are saved without going through the
        // activity.
        adapterCheckList.updatedFunction = countryViewModel::saveTravelPreparation
        adapterCheckList.onMoreInfo = {
            onMoreInfo(getData(), it.contentId)
        }

        // Separate coroutines are needed because collectLatest suspends until its flow ends, so a
        // second collect in the same coroutine would never start.
        lifecycleScope.launch {
            countryViewModel.country.collectLatest { country ->
                title = getString(R.string.checklist, country.name)
            }
        }
        lifecycleScope.launch {
            countryViewModel.preparations.collectLatest { preparations ->
                adapterCheckList.updateList(preparations)
            }
        }
    }

    private fun onMoreInfo(id: String, contentId: String?) {
        val intent = Intent(applicationContext, CheckListInfoActivity::class.java)
        // Passes the same id the view model was built with.
        intent.putExtra("PASS_DATA_KEY", id)
        intent.putExtra(CheckListInfoActivity.TRAVELPREPARATION_ID, contentId)
        startActivity(intent)
    }
}
