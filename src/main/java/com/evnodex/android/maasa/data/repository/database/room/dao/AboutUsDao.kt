/*
 * Room data access for the about_us table, which reads rows as Flows that emit again whenever the
 * table changes.
 */
package com.evnodex.android.maasa.data.repository.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.evnodex.android.maasa.data.model.AboutUs
import com.evnodex.android.maasa.data.repository.database.definition.AboutUsLocalDataSource
import kotlinx.coroutines.flow.Flow

@Dao
interface AboutUsDao: AboutUsLocalDataSource {

    @Transaction
    @Query("DELETE FROM about_us")
    override fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun saveAboutUs(list: List<AboutUs>)

    /**
     * The delete and the insert run in one transaction. If the insert fails, the delete is rolled
     * back, and observers of the Flows get the new rows without seeing an empty table in between.
     */
    @Transaction
    override fun clearAndSaveAboutUs(list: List<AboutUs>) {
        deleteAll()
        saveAboutUs(list)
    }

    @Query("SELECT * FROM about_us WHERE about_us.id = :id")
    override fun getAboutUs(id: String): Flow<AboutUs>

    @Query("SELECT * FROM about_us")
    override fun getAboutUs(): Flow<List<AboutUs>>
}
