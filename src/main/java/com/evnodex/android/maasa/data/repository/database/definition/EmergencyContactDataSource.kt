package com.evnodex.android.maasa.data.repository.database.definition

import com.evnodex.android.maasa.data.model.Contact
import kotlinx.coroutines.flow.Flow

interface EmergencyContactDataSource {

    fun getEmergencyContacts(): Flow<List<Contact?>?>

    /**
     * Despite the parameter name, this takes contacts.
     */
    suspend fun saveContacts(cases: List<Contact>)

    suspend fun saveContact(contact: Contact)
}
