/*
 * Shows each Representative as a row with its title and an arrow, and hands the tapped item to
 * onItemClick.
 */
package com.evnodex.android.maasa.adapters

import android.widget.TextView

import com.evnodex.android.maasa.adapters.diffutils.RepresentativeDiffUtil
import com.evnodex.android.maasa.adapters.viewholder.GenericViewHolder
import com.evnodex.android.maasa.data.model.Representative
import com.evnodex.maasa.android.R

class RepresentativeListViewAdapter(val onItemClick: (Representative) -> Unit) :
    GenericAdapter<Representative>(RepresentativeDiffUtil()) {
    override fun getLayoutId(): Int = R.layout.list_item_with_arrow

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        val item = getItem(position)
        // The listener captures the item read for this position, so a recycled row reports its
        // newest bound item.
        holder.view.setOnClickListener { onItemClick(item) }
        holder.view.findViewById<TextView>(R.id.tv_title).text = item.title
    }
}
