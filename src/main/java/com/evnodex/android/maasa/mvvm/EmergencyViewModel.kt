/*
 * Exposes emergency cases and contacts from the shared use case as flows read on the IO
 * dispatcher, derives filtered views from them, and passes contact saves straight through.
 */
package com.evnodex.android.maasa.mvvm

import androidx.lifecycle.ViewModel
import com.evnodex.android.maasa.data.model.Contact
import com.evnodex.android.maasa.data.model.EmergencyCase
import com.evnodex.android.maasa.data.usecase.UseCaseHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class EmergencyViewModel : ViewModel() {
    private val useCase = UseCaseHolder.emergencyCaseUseCase

    /**
     * Only the upstream use case flow runs on IO; collectors keep their own context.
     */
    val emergencyCaseList: Flow<List<EmergencyCase>> = useCase.emergencyCaseList.flowOn(Dispatchers.IO)
    val emergencyContacts: Flow<List<Contact>> = useCase.emergenceContactList.flowOn(Dispatchers.IO)

    /**
     * Emits an empty list when no contact is checked.
     */
    val checkedEmergencyContacts: Flow<List<Contact>> = emergencyContacts.map { list ->
        list.filter { it.isChecked }
    }

    /**
     * Emits again on every list change, and emits null while no case has this contentId; with
     * duplicate ids the first match wins.
     */
    fun getEmergencyCase(contentId: String): Flow<EmergencyCase?> = emergencyCaseList.map { list ->
        list.firstOrNull { it.contentId == contentId }
    }

    fun saveEmergencyContacts(contactList: List<Contact>) {
        // Runs on the caller's thread, with no dispatcher switch.
        useCase.saveEmergencyContacts(contactList)
    }

    fun saveEmergencyContact(contact: Contact) {
        useCase.saveEmergencyContact(contact)
    }

}
