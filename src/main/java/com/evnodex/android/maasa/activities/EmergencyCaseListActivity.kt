/*
 * Lists emergency cases in a vertical RecyclerView. The adapter is filled from the
 * emergencyCaseList flow of EmergencyViewModel, and tapping a row opens EmergencyCaseActivity with
 * that case's contentId.
 */
package com.evnodex.android.maasa.activities

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnodex.android.maasa.adapters.EmergencyCaseListViewAdapter
import com.evnodex.android.maasa.helpers.extension.launch
import com.evnodex.android.maasa.mvvm.EmergencyViewModel
import com.evnodex.maasa.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class EmergencyCaseListActivity : AbstractActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emergency_case_list)
        val lvAdapter = EmergencyCaseListViewAdapter()
        findViewById<RecyclerView>(R.id.list_view).adapter = lvAdapter
        findViewById<RecyclerView>(R.id.list_view).layoutManager = LinearLayoutManager(this)
        val viewModel: EmergencyViewModel by viewModels()
        lifecycleScope.launch {
            // Each emitted list replaces the adapter's contents, and a newer emission cancels an
            // update that has not finished.
            viewModel.emergencyCaseList.collectLatest { list->
                lvAdapter.updateList(list)
            }
        }
        // This launch is the project's extension, not the coroutine builder. It starts the detail
        // screen and hands it the tapped case's contentId.
        lvAdapter.itemClick = { emergencyCase -> launch(EmergencyCaseActivity::class.java, emergencyCase.contentId) }
        title = getString(R.string.emergency_what_todo)
    }
}
