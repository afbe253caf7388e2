/*
 * Stores which travel preparations are checked for each country. Rows are observed by countryID,
 * added with replace-on-conflict and removed one at a time.
 */
package com.evnodex.android.maasa.data.repository.database.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.evnodex.android.maasa.data.model.CheckedTravelPreparation
import com.evnodex.android.maasa.data.repository.database.definition.CheckedTravelPreparationLocalDataSource
import kotlinx.coroutines.flow.Flow

@Dao
interface CheckedTravelPreparationDao : CheckedTravelPreparationLocalDataSource {

    @Query("SELECT * FROM checked_travel_preparation WHERE checked_travel_preparation.countryID = :countryId")
    override fun getCheckedTravelPreparation(countryId: String): Flow<List<CheckedTravelPreparation>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override suspend fun saveCheckedTravelPreparation(checkedTravelPreparation: CheckedTravelPreparation)

    /**
     * Room picks the row to delete by the entity's primary key, so only that field of the argument
     * has to match a stored row; if no row matches, nothing is deleted.
     */
    @Delete
    override suspend fun deleteCheckedTravelPreparation(checkedTravelPreparation: CheckedTravelPreparation)
}
