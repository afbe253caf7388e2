/*
 * Shows the device's phone contacts as a list for choosing emergency contacts. onCreate shows a
 * refresh spinner, wires an adapter whose callback saves a contact through the view model, and
 * collects the view model's stored emergency contacts. Each emission is merged with the device's
 * phone rows by getContacts, sorted by name and passed to the adapter. getContacts turns each row
 * into a Contact with getAsContact, updates or appends entries by phone number, and saves the list
 * when rows were added.
 */
package com.evnodex.android.maasa.activities

import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evnodex.android.maasa.adapters.EmergencyContactListViewAdapter
import com.evnodex.android.maasa.data.model.Contact
import com.evnodex.android.maasa.mvvm.EmergencyViewModel
import com.evnodex.maasa.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class EmergencyContactListActivity : AbstractActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emergency_contact_list)

        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swiperefresh)
        swipeRefreshLayout?.isRefreshing = true

        val viewModel: EmergencyViewModel by viewModels()
        // Each contact the adapter reports is handed to the view model to be stored.
        val adapter = EmergencyContactListViewAdapter { contact -> viewModel.saveEmergencyContact(contact) }
        lifecycleScope.launch {
            viewModel.emergencyContacts.collectLatest { emergencyContacts ->
                findViewById<SwipeRefreshLayout>(R.id.swiperefresh)?.isRefreshing = false
                val contacts = getContacts(emergencyContacts, viewModel).toMutableList()
                if(contacts.size > 1) contacts.sortBy { it.name }
                adapter.updateList(contacts)
            }
        }

        findViewById<RecyclerView>(R.id.list_view).apply {
            layoutManager = LinearLayoutManager(this@EmergencyContactListActivity)
            this.adapter = adapter
        }

        title = getString(R.string.choose_contacts)
    }

    fun getContacts(emergencyContacts: List<Contact>, viewModel: EmergencyViewModel) : List<Contact> {
        val result = emergencyContacts.toMutableList()

        val projection = arrayOf(
                CommonDataKinds.Phone.CONTACT_ID,
                CommonDataKinds.Phone.DISPLAY_NAME,
                CommonDataKinds.Phone.NUMBER,
                CommonDataKinds.Phone.NORMALIZED_NUMBER,
                CommonDataKinds.Phone.TYPE
        )

        // With LIKE, "%%" matches any non-null display name, so rows without a name are skipped.
        val selectionArgs = arrayOf("%%")
        val cursor = contentResolver.query(
                CommonDataKinds.Phone.CONTENT_URI,
                projection,
                CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ?",
                selectionArgs,
                CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
        ) ?: return result

        var needsUpdate = false

        // Known numbers take the current contact name, unknown ones are added
        while (cursor.moveToNext()) {
            val contact = getAsContact(cursor)
            if (contact != null) {
                // Matching is by exact phone string. If two rows share "+15550100" as Ann and Bob,
                // the name-ascending order appends Ann first, then Bob renames that entry.
                val found = result.find { stored ->
                    stored.phone == contact.phone
                }
                if (found != null) {
                    found.name = contact.name
                } else {
                    result.add(contact)
                    needsUpdate = true
                }
            }
        }
        cursor.close()

        // Only appended entries trigger a save, and renames alone do not. If the saved list is
        // emitted again, every number is already present, so nothing is saved a second time.
        if(needsUpdate) viewModel.saveEmergencyContacts(result)
        return result
    }

    private fun getAsContact(cursor: Cursor) : Contact? {
        // The normalized number is preferred, and NUMBER is used when that column is absent or its
        // value is null.
        val phoneNumber = cursor.getColumnIndex(CommonDataKinds.Phone.NORMALIZED_NUMBER)
                .takeIf { it >= 0 }
                ?.let { cursor.getString(it) }
                ?: cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER)
                        .takeIf { it >= 0 }
                        ?.let { cursor.getString(it) }

        if(phoneNumber == null) return null

        val name = cursor.getString(
                cursor.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME)
        )

        return Contact(name, phoneNumber, false)
    }
}
