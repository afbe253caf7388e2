/*
 * Shows a country's local page: a list of entries for the country, the next upcoming holiday, the
 * current German time, and buttons that open the emergency list or SMS screen. The base class
 * calls onViewModelSet once to build the adapter and watch holidays. It then calls setCountryData
 * on each country emission, which refills that adapter and rewires the buttons.
 */
package com.evnodex.android.maasa.fragments

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.evnodex.android.maasa.activities.EmergencyListActivity
import com.evnodex.android.maasa.activities.SmsActivity
import com.evnodex.android.maasa.adapters.CountryPreparationListViewAdapter
import com.evnodex.android.maasa.data.model.Country
import com.evnodex.android.maasa.data.model.CountryListEntry
import com.evnodex.android.maasa.data.model.Holiday
import com.evnodex.android.maasa.helpers.DateUtil
import com.evnodex.android.maasa.helpers.extension.launch
import com.evnodex.android.maasa.mvvm.CountryViewModel
import com.evnodex.android.maasa.ui.MyListView
import com.evnodex.maasa.android.R
import java.util.Date
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CountryLocallyPageFragment : CountryPictureFragment(R.layout.fragment_country_locally_page) {
    /**
     * Assigned in onViewModelSet, which the base class runs before it starts collecting countries,
     * so setCountryData always finds it set.
     */
    private lateinit var adapter: CountryPreparationListViewAdapter

    override fun onViewModelSet(viewModel: CountryViewModel) {
        adapter = CountryPreparationListViewAdapter(requireActivity())
        requireView().findViewById<MyListView>(R.id.list_view).adapter = adapter
        requireView().findViewById<MyListView>(R.id.list_view).layoutManager = LinearLayoutManager(context)

        // holiday
        val now = Date()
        lifecycleScope.launch {
            // The strict after() skips a holiday starting exactly at now: with starts on days 3
            // and 10 and now on day 5, the day-10 holiday is chosen, and an empty or all-past list
            // gives null.
            countryViewModel.holiday.collectLatest { holidays ->
                val nextHoliday = holidays
                    .sortedBy { it.start }
                    .firstOrNull { it.start.after(now) }

                // Safe calls skip the update when the fragment has no view at the time of
                // emission.
                view?.findViewById<TextView>(R.id.text_holiday)?.text = getHolidayText(nextHoliday)
            }
        }
    }

    override fun setCountryData(view: View, country: Country) {
        super.setCountryData(view, country)

        adapter.country = country
        // Runs on every country emission, so the list is replaced with the entries for the latest
        // country name.
        adapter.updateList(CountryListEntry.getNonDefaultStrings(view.context, country.name, true))

        view.findViewById<Button>(R.id.button_emergency).setOnClickListener {
            this.launch(EmergencyListActivity::class.java, country.countryId)
        }
        view.findViewById<Button>(R.id.button_i_am_ok).setOnClickListener {
            this.launch(SmsActivity::class.java, country.countryId)
        }

        // Refreshed only when a country is emitted, not on a timer.
        view.findViewById<TextView>(R.id.text_german_time).text = getString(R.string.time, DateUtil.getCurrentGermanTime())
    }

    private fun getHolidayText(holiday: Holiday?): String =
        if (holiday == null) {
            getString(R.string.no_holidays)
        } else {
            "${DateUtil.toGermanDate(holiday.start)} ${holiday.summary}"
        }
}
