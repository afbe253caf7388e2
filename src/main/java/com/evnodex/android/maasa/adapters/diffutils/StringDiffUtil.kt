/*
 * Compares strings by value in both checks, so an edited string is one removed row plus one
 * inserted row.
 */
package com.evnodex.android.maasa.adapters.diffutils

import androidx.recyclerview.widget.DiffUtil

class StringDiffUtil : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
}
