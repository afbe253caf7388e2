/*
 * Uses == for both checks, so a changed Emergency becomes one removal plus one insertion and is
 * never rebound in place.
 */
package com.evnodex.android.maasa.adapters.diffutils

import androidx.recyclerview.widget.DiffUtil

import com.evnodex.android.maasa.data.model.Emergency

class EmergencyDiffUtil : DiffUtil.ItemCallback<Emergency>() {
    override fun areItemsTheSame(oldItem: Emergency, newItem: Emergency): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: Emergency, newItem: Emergency): Boolean = oldItem == newItem
}
