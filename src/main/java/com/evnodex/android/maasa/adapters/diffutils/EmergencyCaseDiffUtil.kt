/*
 * Matches emergency-case rows by contentId. A matched row is rebound only when title, content or
 * lastModified differ; a change to any other field goes unnoticed.
 */
package com.evnodex.android.maasa.adapters.diffutils

import androidx.recyclerview.widget.DiffUtil

import com.evnodex.android.maasa.data.model.EmergencyCase

class EmergencyCaseDiffUtil : DiffUtil.ItemCallback<EmergencyCase>() {
    override fun areItemsTheSame(oldItem: EmergencyCase, newItem: EmergencyCase): Boolean =
        oldItem.contentId == newItem.contentId

    /**
     * EmergencyCase is no data class, so its fields are compared one by one.
     */
    override fun areContentsTheSame(oldItem: EmergencyCase, newItem: EmergencyCase): Boolean =
        oldItem.title == newItem.title && oldItem.content == newItem.content &&
            oldItem.lastModified == newItem.lastModified
}
