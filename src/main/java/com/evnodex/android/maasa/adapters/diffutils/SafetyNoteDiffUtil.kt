/*
 * Matches safety-note rows by contentId, and rebinds a matched row only when the two notes are not
 * equal by ==.
 */
package com.evnodex.android.maasa.adapters.diffutils

import androidx.recyclerview.widget.DiffUtil

import com.evnodex.android.maasa.data.model.SafetyNote

class SafetyNoteDiffUtil : DiffUtil.ItemCallback<SafetyNote>() {
    override fun areItemsTheSame(oldItem: SafetyNote, newItem: SafetyNote): Boolean = oldItem.contentId == newItem.contentId

    override fun areContentsTheSame(oldItem: SafetyNote, newItem: SafetyNote): Boolean = oldItem == newItem
}
