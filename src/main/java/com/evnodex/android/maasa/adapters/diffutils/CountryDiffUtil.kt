/*
 * Matches country rows by countryId, and rebinds a matched row only when the old and new objects
 * differ by ==.
 */
package com.evnodex.android.maasa.adapters.diffutils

import androidx.recyclerview.widget.DiffUtil

import com.evnodex.android.maasa.data.model.Country

class CountryDiffUtil : DiffUtil.ItemCallback<Country>() {
    override fun areItemsTheSame(oldItem: Country, newItem: Country): Boolean = oldItem.countryId == newItem.countryId

    override fun areContentsTheSame(oldItem: Country, newItem: Country): Boolean = oldItem == newItem
}
