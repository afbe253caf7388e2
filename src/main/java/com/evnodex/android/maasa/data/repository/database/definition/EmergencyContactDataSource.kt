/*
 * Declares a Flow of stored emergency contacts, plus suspending saves for a whole list or for a
 * single contact.
 */
package com.evnodex.android.maasa.data.repository.database.definition

import com.evnodex.android.maasa.data.model.Contact
import kotlinx.coroutines.flow.Flow

interface EmergencyContactDataSource {

    fun getEmergencyContacts(): Flow<List<Contact?>?>

    suspend fun saveContacts(contacts: List<Contact>)

    suspend fun saveContact(contact: Contact)
}
