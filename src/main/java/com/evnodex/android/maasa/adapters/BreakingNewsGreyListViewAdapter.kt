/*
 * Shows BreakingNews items as rows from the grey arrow layout, with each row's title taken from
 * newsTitle. Tapping a row hands its item to the onclick callback given to the constructor.
 */
package com.evnodex.android.maasa.adapters

import android.widget.TextView
import com.evnodex.android.maasa.adapters.diffutils.BreakingNewsDiffUtil
import com.evnodex.android.maasa.adapters.viewholder.GenericViewHolder
import com.evnodex.android.maasa.data.model.BreakingNews
import com.evnodex.maasa.android.R

class BreakingNewsGreyListViewAdapter(private val onclick: (BreakingNews) -> Unit) :
    GenericAdapter<BreakingNews>(BreakingNewsDiffUtil()) {
    override fun getLayoutId(): Int = R.layout.list_item_grey_with_arrow

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        val item = getItem(position)
        // The listener captures the item read at bind time, so a reused row reports the item it
        // was last bound to.
        holder.view.setOnClickListener {
            onclick(item)
        }
        holder.view.findViewById<TextView>(R.id.tv_title).apply {
            text = item.newsTitle
        }
    }
}
