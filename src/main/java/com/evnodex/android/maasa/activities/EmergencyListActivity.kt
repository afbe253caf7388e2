/*
 * Shows the emergency options for the country held by CountryViewModel and acts on taps. Each
 * country the view model's flow emits rebuilds the whole list through initializeEmergencyList and
 * hands it to the adapter. A tap is routed by the entry's number string: blank or "0" opens the
 * case list, "1" opens the representatives screen, and any other value goes to the dialer.
 */
package com.evnodex.android.maasa.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.evnodex.android.maasa.adapters.EmergencyListViewAdapter
import com.evnodex.android.maasa.data.model.Country
import com.evnodex.android.maasa.data.model.Emergency
import com.evnodex.android.maasa.helpers.extension.launch
import com.evnodex.android.maasa.mvvm.CountryViewModel
import com.evnodex.android.maasa.mvvm.CountryViewModelFactory
import com.evnodex.maasa.android.R
import kotlinx.android.synthetic.main.activity_emergency_list.*
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class EmergencyListActivity : SavableAbstractActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emergency_list)

        setTitle(getString(R.string.emergency))

        val emergencyListViewAdapter = EmergencyListViewAdapter(this::onClick)

        val countryViewModel by viewModels<CountryViewModel> { CountryViewModelFactory(data) }

        lifecycleScope.launch {
            // collectLatest cancels any unfinished handling of an older country when a newer one
            // arrives, so the adapter ends up holding the list built for the latest emission.
            countryViewModel.country.collectLatest { country ->
                emergencyListViewAdapter.updateList(initializeEmergencyList(country))
            }
        }

        list_view.adapter = emergencyListViewAdapter
        list_view.layoutManager = LinearLayoutManager(this)
    }

    private fun onClick(emergency: Emergency) {
        // The what-to-do entry carries an empty number, so it lands here; service numbers of "0"
        // never reach the list, because isValid drops them.
        if (emergency.number == "0" || emergency.number.isBlank())
            launch(EmergencyCaseListActivity::class.java, data)
        // "1" marks the representatives entry
        else if (emergency.number == "1")
            launch(RepresentativesForEmergencyActivity::class.java, data)
        else {
            val intent = Intent(Intent.ACTION_DIAL)
            // ACTION_DIAL only fills the dialer with the tel: URI; the user still has to place the
            // call.
            intent.data = Uri.parse("tel:" + emergency.number)
            startActivity(intent)
        }
    }

    /**
     * Builds the entries in a fixed order: police, ambulance and fire fighter, each only when its
     * number is non-null and passes isValid, then the what-to-do and representatives entries,
     * which are always added. Example: police "112", ambulance null and fire "???" give three
     * entries: police, what-to-do, representatives.
     */
    fun initializeEmergencyList(country: Country): List<Emergency> {
        val list = mutableListOf<Emergency>()
        if (country.emergencyNumberPolice != null && isValid(country.emergencyNumberPolice))
            list.add(Emergency(R.drawable.emergency_police, getString(R.string.number_police, country.name), country.emergencyNumberPolice))
        if (country.emergencyNumberAmbulance != null && isValid(country.emergencyNumberAmbulance))
            list.add(Emergency(R.drawable.emergency_doctor, getString(R.string.number_ambulance, country.name), country.emergencyNumberAmbulance))
        if (country.emergencyNumberFireFighter != null && isValid(country.emergencyNumberFireFighter))
            list.add(Emergency(R.drawable.emergency_fire_fighter, getString(R.string.number_fire_fighter, country.name), country.emergencyNumberFireFighter))

        list.add(Emergency(R.drawable.emergency_list, getString(R.string.emergency_what_todo), ""))
        list.add(Emergency(R.drawable.emergency_embassy, resources.getString(R.string.representatives_for_emergency), "1"))

        return list
    }

    private fun isValid(value: String): Boolean {
        return !value.isBlank() && value != "0" && value != "???"
    }
}
