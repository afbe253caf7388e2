/*
 * Lists SafetyNote items in the arrow row layout, setting each title and sending a tap on the row
 * to the onclick callback.
 */
package com.evnodex.android.maasa.adapters

import android.widget.TextView

import com.evnodex.android.maasa.adapters.diffutils.SafetyNoteDiffUtil
import com.evnodex.android.maasa.adapters.viewholder.GenericViewHolder
import com.evnodex.android.maasa.data.model.SafetyNote
import com.evnodex.maasa.android.R

class SafetyNoteListViewAdapter(
    private val onclick: (SafetyNote) -> Unit,
) : GenericAdapter<SafetyNote>(SafetyNoteDiffUtil()) {
    override fun getLayoutId(): Int = R.layout.list_item_with_arrow

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        val item = getItem(position)
        // Setting the listener on every bind replaces the one left from the row's previous item.
        holder.view.setOnClickListener { onclick(item) }
        holder.view.findViewById<TextView>(R.id.tv_title).text = item.title
    }
}
