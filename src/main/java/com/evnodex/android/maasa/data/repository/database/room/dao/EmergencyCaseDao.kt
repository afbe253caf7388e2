/*
 * Keeps the emergency_case table as a full copy of the latest list. saveEmergencyCases replaces
 * all rows in one transaction, and getEmergencyCases observes the table.
 */
package com.evnodex.android.maasa.data.repository.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.evnodex.android.maasa.data.model.EmergencyCase
import com.evnodex.android.maasa.data.repository.database.definition.EmergencyCaseDataSource
import kotlinx.coroutines.flow.Flow

@Dao
interface EmergencyCaseDao : EmergencyCaseDataSource {

    /**
     * Declared without override, so it is not part of EmergencyCaseDataSource; callers of that
     * interface only get the combined delete-and-save.
     */
    @Query("DELETE FROM emergency_case")
    fun delete()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveEmergencies(cases: List<EmergencyCase>)

    @Transaction
    override suspend fun saveEmergencyCases(cases: List<EmergencyCase>) {
        delete()
        saveEmergencies(cases)
    }
    @Query("SELECT * FROM emergency_case")
    override fun getEmergencyCases(): Flow<List<EmergencyCase>>
}
