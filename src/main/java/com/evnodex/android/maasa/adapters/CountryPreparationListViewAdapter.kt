/*
 * Binds a list of string labels for one country into simple cards and opens a matching screen when
 * a card is tapped. Each label is turned into a `CountryListEntry` with
 * `CountryListEntry.getByString`, using the activity and the country's name.
 * `onClickCountryListEntry` maps that entry to an activity class and starts it with
 * `country.countryId`. The `country` field must be set before any row is bound, because both
 * methods read it.
 */
package com.evnodex.android.maasa.adapters

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.evnodex.android.maasa.activities.CheckListActivity
import com.evnodex.android.maasa.activities.CountryInfoActivity
import com.evnodex.android.maasa.activities.RepresentativesInCountryActivity
import com.evnodex.android.maasa.activities.RepresentativesInGermanyActivity
import com.evnodex.android.maasa.activities.SafetyNoteListActivity
import com.evnodex.android.maasa.adapters.diffutils.StringDiffUtil
import com.evnodex.android.maasa.adapters.viewholder.GenericViewHolder
import com.evnodex.android.maasa.data.model.Country
import com.evnodex.android.maasa.data.model.CountryListEntry
import com.evnodex.android.maasa.helpers.extension.launch
import com.evnodex.android.maasa.ui.WarningsLayout
import com.evnodex.maasa.android.R

class CountryPreparationListViewAdapter(private val activity: Activity) :
    GenericAdapter<String>(StringDiffUtil()) {

    /**
     * Must be assigned before the first bind, or reading it throws. It supplies the name for label
     * lookup, the data for the warnings view and the id passed to every launched screen.
     */
    lateinit var country: Country

    override fun getLayoutId(): Int = R.layout.item_list_card_simple

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        val item = getItem(position)

        // The lookup may return null for a label it does not match, and then a tap on that row
        // does nothing.
        val countryListEntry =
            CountryListEntry.getByString(activity, country.name, item)

        // Only the row at position 0 shows the country warnings. Other rows set GONE explicitly,
        // so a recycled view that was once row 0 does not keep showing them.
        if (position == 0) {
            holder.view.findViewById<WarningsLayout>(R.id.warnings).country = country
            holder.view.findViewById<WarningsLayout>(R.id.warnings).visibility = View.VISIBLE
        } else {
            holder.view.findViewById<WarningsLayout>(R.id.warnings).visibility = View.GONE
        }

        // This card layout has two text views. Only `text_regular` carries the label and `text1`
        // is always hidden.
        holder.view.findViewById<TextView>(R.id.text1).visibility = View.GONE
        holder.view.findViewById<TextView>(R.id.text_regular).text = item
        holder.view.findViewById<TextView>(R.id.text_regular).visibility = View.VISIBLE
        // The entry resolved during this bind is captured, so the tap acts on the label this row
        // held when it was bound.
        holder.view.setOnClickListener { onClickCountryListEntry(countryListEntry) }
    }

    /**
     * Each of the five known entries starts its own activity with the same country id. Null or any
     * other entry falls into the empty branch and is ignored.
     */
    private fun onClickCountryListEntry(countryListEntry: CountryListEntry?) {
        when (countryListEntry) {
            CountryListEntry.REISEHINWEISE -> activity.launch(
                SafetyNoteListActivity::class.java,
                country.countryId
            )
            CountryListEntry.CHECKLISTE -> activity.launch(
                CheckListActivity::class.java,
                country.countryId
            )
            CountryListEntry.LAENDERINFORMATIONEN -> activity.launch(
                CountryInfoActivity::class.java,
                country.countryId
            )
            CountryListEntry.VERTRETUNGEN_IN_COUNTRY -> activity.launch(
                RepresentativesInCountryActivity::class.java,
                country.countryId
            )
            CountryListEntry.VERTRETUNGEN_IN_GERMANY -> activity.launch(
                RepresentativesInGermanyActivity::class.java,
                country.countryId
            )
            else -> {}
        }
    }
}
