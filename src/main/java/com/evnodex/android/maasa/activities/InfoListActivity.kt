/*
 * Lists about-us entries in a RecyclerView. The adapter's callback launches InfoActivity with the
 * item's contentId through the launch extension. Each list that the view model's aboutUsList flow
 * emits is pushed into the adapter with updateList, for as long as the lifecycle scope is active.
 */
package com.evnodex.android.maasa.activities

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnodex.android.maasa.adapters.InfoListViewAdapter
import com.evnodex.android.maasa.helpers.extension.launch
import com.evnodex.android.maasa.mvvm.AboutUsViewModel
import com.evnodex.android.maasa.ui.SimpleLineDecorator
import com.evnodex.maasa.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class InfoListActivity : AbstractActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info)
        val listViewAdapter = InfoListViewAdapter(
            { item -> launch(InfoActivity::class.java, item.contentId) }
        )
        val mvvm: AboutUsViewModel by viewModels()
        // The collector only feeds the adapter, so it does not depend on the RecyclerView setup
        // that follows.
        lifecycleScope.launch {
            mvvm.aboutUsList.collectLatest {
                listViewAdapter.updateList(it)
            }
        }
        findViewById<RecyclerView>(R.id.list_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.list_view)
            .addItemDecoration(SimpleLineDecorator(findViewById(R.id.list_view)))
        findViewById<RecyclerView>(R.id.list_view).adapter = listViewAdapter
        setTitle(getString(R.string.info))
    }
}
