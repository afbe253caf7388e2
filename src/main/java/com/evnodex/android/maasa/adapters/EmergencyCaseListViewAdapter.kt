/*
 * Lists emergency cases by title and reports a tapped case through `itemClick`, which the owner
 * must assign before any row is tapped.
 */
package com.evnodex.android.maasa.adapters

import android.widget.TextView
import com.evnodex.android.maasa.adapters.diffutils.EmergencyCaseDiffUtil
import com.evnodex.android.maasa.adapters.viewholder.GenericViewHolder
import com.evnodex.android.maasa.data.model.EmergencyCase
import com.evnodex.maasa.android.R

class EmergencyCaseListViewAdapter :
    GenericAdapter<EmergencyCase>(EmergencyCaseDiffUtil()) {

    override fun getLayoutId(): Int = R.layout.item_list_simple

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        val item = getItem(position)

        holder.view.findViewById<TextView>(R.id.text1).text = item.title

        holder.view.setOnClickListener {
            // The item is fetched again at the holder's current adapter position instead of using
            // the captured one, so a tap follows list changes made after this bind.
            itemClick(getItem(holder.bindingAdapterPosition))
        }
    }

    /**
     * If this is not set, a tap throws an uninitialized-property error.
     */
    lateinit var itemClick: (EmergencyCase) -> Unit
}
