/*
 * Matches AboutUs rows across list updates by contentId, and rebinds a matched row only when the
 * old and new objects are not equal by ==.
 */
package com.evnodex.android.maasa.adapters.diffutils

import androidx.recyclerview.widget.DiffUtil

import com.evnodex.android.maasa.data.model.AboutUs

class AboutUsDiffUtil : DiffUtil.ItemCallback<AboutUs>() {
    override fun areItemsTheSame(oldItem: AboutUs, newItem: AboutUs): Boolean = oldItem.contentId == newItem.contentId

    override fun areContentsTheSame(oldItem: AboutUs, newItem: AboutUs): Boolean = oldItem == newItem
}
