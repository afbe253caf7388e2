/*
 * Matches representation rows by title. Data-class equality over title and content then decides on
 * a rebind, so a changed content rebinds the row and a changed title replaces it.
 */
package com.evnodex.android.maasa.adapters.diffutils

import androidx.recyclerview.widget.DiffUtil

import com.evnodex.android.maasa.data.model.Representative

class RepresentativeDiffUtil : DiffUtil.ItemCallback<Representative>() {
    override fun areItemsTheSame(oldItem: Representative, newItem: Representative): Boolean = oldItem.title == newItem.title

    override fun areContentsTheSame(oldItem: Representative, newItem: Representative): Boolean = oldItem == newItem
}
