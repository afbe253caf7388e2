package com.evnodex.android.maasa.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import com.evnodex.android.maasa.fragments.SettingsFragment
import com.evnodex.maasa.android.R

class SettingsListActivity : AbstractActivity()
{
	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)

		setContentView(R.layout.activity_settings_list)
		title = getString(R.string.settings)

		setFragment(SettingsFragment(), R.id.layout_fragment)
	}

	/**
	 * check whether the permission request was successful
	 *
	 * @param requestCode request
	 * @param permissions list of request permissions
	 * @param grantResults result of request permissions
	 */
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)

		// Only this request code is acted on. Other codes get just the superclass handling.
		if (requestCode == SettingsFragment.REQUEST_PERMISSIONS_REQUEST_CODE)
		{
			// An empty results array, as from a cancelled request, gives null and nothing opens.
			// Only the first permission's result is checked.
			grantResults.getOrNull(0)?.let {
				if (it == PackageManager.PERMISSION_GRANTED)
					startActivity(Intent(this, EmergencyContactListActivity::class.java))
			}
		}
	}
}
