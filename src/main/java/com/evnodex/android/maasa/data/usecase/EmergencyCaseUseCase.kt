/*
 * Exposes the stored emergency cases and emergency contacts as flows, and writes contacts back in
 * the background. Both flows turn a null list into an empty one and drop null entries, so
 * collectors always get a non-null list of non-null items.
 */
package com.evnodex.android.maasa.data.usecase

import com.evnodex.android.maasa.data.model.Contact
import com.evnodex.android.maasa.data.model.EmergencyCase
import com.evnodex.android.maasa.data.repository.database.Local
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class EmergencyCaseUseCase(private val localData: Local) {

    val emergencyCaseList: Flow<List<EmergencyCase>>
        get() = localData.emergencyCase.getEmergencyCases().map { it?.filterNotNull() ?: emptyList() }

    val emergenceContactList: Flow<List<Contact>>
        get() = localData.emergencyContact.getEmergencyContacts().map { it?.filterNotNull() ?: emptyList() }

    // Fire-and-forget, like CountryUseCase.saveTravelPreparation
    fun saveEmergencyContacts(contactList: List<Contact>) {
        // A new scope on the IO dispatcher is made for each call, so the method returns before the
        // write ends and no failure reaches the caller.
        CoroutineScope(Dispatchers.IO).launch {
            localData.emergencyContact.saveContacts(contactList)
        }
    }

    fun saveEmergencyContact(contact: Contact) {
        CoroutineScope(Dispatchers.IO).launch {
            localData.emergencyContact.saveContact(contact)
        }
    }
}
