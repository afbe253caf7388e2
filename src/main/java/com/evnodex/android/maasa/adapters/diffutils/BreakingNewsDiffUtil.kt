/*
 * Matches breaking-news rows by their text, so an edited text counts as one row removed and
 * another inserted, not as a changed row.
 */
package com.evnodex.android.maasa.adapters.diffutils

import androidx.recyclerview.widget.DiffUtil

import com.evnodex.android.maasa.data.model.BreakingNews

class BreakingNewsDiffUtil : DiffUtil.ItemCallback<BreakingNews>() {
    override fun areItemsTheSame(oldItem: BreakingNews, newItem: BreakingNews): Boolean = oldItem.newsText == newItem.newsText

    override fun areContentsTheSame(oldItem: BreakingNews, newItem: BreakingNews): Boolean = oldItem == newItem
}
