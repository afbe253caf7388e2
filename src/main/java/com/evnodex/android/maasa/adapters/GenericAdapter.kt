/*
 * Base class for list adapters that share one item layout per adapter. Subclasses supply the
 * layout id and bind the rows. Lists go through `ListAdapter` diffing, with a default callback
 * that compares items by equality.
 */
package com.evnodex.android.maasa.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.evnodex.android.maasa.adapters.viewholder.GenericViewHolder

abstract class GenericAdapter<T>(callback: DiffUtil.ItemCallback<T> = getDiffCallback()) :
    ListAdapter<T, GenericViewHolder>(callback) {

    abstract fun getLayoutId(): Int

    init {
        setHasStableIds(false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        // Every row inflates the same layout, because `getItemViewType` is not overridden.
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
        return GenericViewHolder(view)
    }

    open fun updateList(list: List<T>) {
        // This is a structural comparison, so a new list whose elements all equal the current ones
        // (for example, a new `[a, b]` against the current `[a, b]`) is not submitted at all.
        if (list != currentList) {
            submitList(list)
        }
    }

    companion object {
        /**
         * The default callback treats two items as the same item and the same contents only when
         * they are equal. A changed item is therefore handled as a removal plus an insertion, not
         * as an in-place update.
         */
        private fun <T> getDiffCallback() = object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
                return oldItem == newItem
            }
        }
    }
}
