/*
 * Keeps the travel_preparation table as a copy of the latest list. saveTravelPreparationList swaps
 * all rows atomically, and getTravelPreparations observes them.
 */
package com.evnodex.android.maasa.data.repository.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.evnodex.android.maasa.data.model.TravelPreparation
import com.evnodex.android.maasa.data.repository.database.definition.TravelPreparationLocalDataSource
import kotlinx.coroutines.flow.Flow

@Dao
interface TravelPreparationDao: TravelPreparationLocalDataSource {

    @Query("DELETE FROM travel_preparation")
    fun delete()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveTravelPreparations(travelPreparations: List<TravelPreparation>)

    /**
     * Deleting first drops preparations that are missing from the new list, and the transaction
     * restores the old rows if the insert fails. delete and saveTravelPreparations are not part of
     * the data source interface.
     */
    @Transaction
    override suspend fun saveTravelPreparationList(travelPreparations: List<TravelPreparation>) {
        delete()
        saveTravelPreparations(travelPreparations)
    }

    @Query("SELECT * FROM travel_preparation")
    override fun getTravelPreparations(): Flow<List<TravelPreparation>>
}
