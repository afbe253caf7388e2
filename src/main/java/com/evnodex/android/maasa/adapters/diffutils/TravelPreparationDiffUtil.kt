/*
 * Compares rows that pair a TravelPreparation with a Boolean flag, for a RecyclerView list diff.
 */
package com.evnodex.android.maasa.adapters.diffutils

import androidx.recyclerview.widget.DiffUtil

import com.evnodex.android.maasa.data.model.TravelPreparation

class TravelPreparationDiffUtil : DiffUtil.ItemCallback<Pair<TravelPreparation, Boolean>>() {
    override fun areItemsTheSame(
        oldItem: Pair<TravelPreparation, Boolean>,
        newItem: Pair<TravelPreparation, Boolean>
    ): Boolean = oldItem == newItem

    /**
     * Contents match only when contentId and the Boolean agree, so the same contentId with true
     * and then false counts as changed.
     */
    override fun areContentsTheSame(
        oldItem: Pair<TravelPreparation, Boolean>,
        newItem: Pair<TravelPreparation, Boolean>
    ): Boolean =
        newItem.first.contentId == oldItem.first.contentId && newItem.second == oldItem.second
}
