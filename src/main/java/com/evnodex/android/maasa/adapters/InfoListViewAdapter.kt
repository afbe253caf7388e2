/*
 * Renders AboutUs items as simple rows showing only the title, and passes the tapped item to the
 * callback given at construction.
 */
package com.evnodex.android.maasa.adapters

import android.view.View
import android.widget.TextView

import com.evnodex.android.maasa.adapters.diffutils.AboutUsDiffUtil
import com.evnodex.android.maasa.adapters.viewholder.GenericViewHolder
import com.evnodex.android.maasa.data.model.AboutUs
import com.evnodex.maasa.android.R

class InfoListViewAdapter(
    private val onclick: (AboutUs) -> Unit
) : GenericAdapter<AboutUs>(AboutUsDiffUtil()) {
    override fun getLayoutId(): Int = R.layout.item_list_simple

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        val item = getItem(position)
        // Both visibilities are set on each bind, so a recycled row always ends with text1 hidden
        // and text_regular shown.
        holder.view.findViewById<TextView>(R.id.text1).visibility = View.GONE
        holder.view.findViewById<TextView>(R.id.text_regular).visibility = View.VISIBLE
        holder.view.findViewById<TextView>(R.id.text_regular).text = item.title

        holder.view.setOnClickListener { onclick(item) }
    }
}
