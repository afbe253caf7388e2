/*
 * Builds the settings screen from an XML preference resource and connects its entries to actions
 * and live state. Two entries launch screens: the system app-details page for this package and
 * ExplanationActivity. A refresh entry gets its online flag from a view model shared with the host
 * activity and its sync progress from one scoped to this fragment. Its callSync lambda calls that
 * fragment-scoped model's refreshData. Both flows are collected in lifecycleScope, so collection
 * stops when the fragment is destroyed.
 */
package com.evnodex.android.maasa.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.evnodex.android.maasa.activities.ExplanationActivity
import com.evnodex.android.maasa.data.model.LoadingState
import com.evnodex.android.maasa.mvvm.ConnectivityViewModel
import com.evnodex.android.maasa.mvvm.ConnectivityViewModelFactory
import com.evnodex.android.maasa.mvvm.CountriesViewModel
import com.evnodex.android.maasa.mvvm.CountriesViewModelFactory
import com.evnodex.android.maasa.ui.RefreshPreference
import com.evnodex.maasa.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SettingsFragment : PreferenceFragmentCompat() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The resource is loaded here, before the lookups below, so findPreference can return
        // these entries; onCreatePreferences adds nothing.
        addPreferencesFromResource(R.xml.preferences)
        findPreference<Preference>("notificationsKey")?.setOnPreferenceClickListener {
            val intent = Intent()

            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The package scheme with this app's own package name makes the settings page open on
            // this app's details.
            intent.data = Uri.fromParts("package", requireActivity().packageName, null)
            startActivity(intent)
            // Returning true marks the click as handled.
            true
        }
        findPreference<Preference>("explanationKey")?.setOnPreferenceClickListener {
            startActivity(Intent(activity, ExplanationActivity::class.java))
            true
        }
        val refreshPreference = findPreference<RefreshPreference>("refreshNowKey")

        // Scoped to the activity, so the same instance is shared with any other fragment of that
        // activity that asks for it.
        val connectivityViewModel: ConnectivityViewModel by activityViewModels {
            ConnectivityViewModelFactory(requireContext())
        }
        lifecycleScope.launch {
            // Each emitted value overwrites the preference's online flag, so it always shows the
            // latest state.
            connectivityViewModel.isOnline().collectLatest {
                refreshPreference?.isOnline = it
            }
        }

        // Scoped to this fragment, so its loadingState and refresh belong to this screen alone.
        val countriesViewModel: CountriesViewModel by viewModels {
            CountriesViewModelFactory()
        }
        refreshPreference?.callSync = {
            countriesViewModel.refreshData()
        }

        lifecycleScope.launch {
            countriesViewModel.loadingState.collectLatest {
                // Idle and Finished pin the progress at 0 and 1; Loading passes its progress
                // through unchanged.
                when(it){
                    is LoadingState.Idle->{
                        refreshPreference?.syncProgress = 0f
                    }
                    is LoadingState.Finished->{
                        refreshPreference?.syncProgress = 1f
                    }
                    is LoadingState.Loading->{
                        refreshPreference?.syncProgress = it.progress
                    }
                }

            }
        }

    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {

    }

    companion object {
        const val REQUEST_PERMISSIONS_REQUEST_CODE = 34
    }
}
