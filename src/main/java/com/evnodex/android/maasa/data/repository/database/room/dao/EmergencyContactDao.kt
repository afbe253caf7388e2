/*
 * Observes the contact table and saves contacts, one or many at a time, with replace-on-conflict.
 */
package com.evnodex.android.maasa.data.repository.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.evnodex.android.maasa.data.model.Contact
import com.evnodex.android.maasa.data.repository.database.definition.EmergencyContactDataSource
import kotlinx.coroutines.flow.Flow

@Dao
interface EmergencyContactDao: EmergencyContactDataSource {

    @Query("SELECT * FROM contact")
    override fun getEmergencyContacts(): Flow<List<Contact>>

    /**
     * Nothing is deleted first, so stored contacts missing from the list stay, and those with a
     * matching primary key are overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override suspend fun saveContacts(contacts: List<Contact>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override suspend fun saveContact(contact: Contact)
}
