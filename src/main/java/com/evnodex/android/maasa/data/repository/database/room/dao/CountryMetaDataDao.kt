/*
 * Stores metadata for each country with replace-on-conflict, so saving again under the same key
 * overwrites the row. Reads come either as a one-shot suspend list or as Flows that emit again
 * when the table changes.
 */
package com.evnodex.android.maasa.data.repository.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.evnodex.android.maasa.data.model.CountryMetaData
import com.evnodex.android.maasa.data.repository.database.definition.CountryMetaDataLocalDataSource
import kotlinx.coroutines.flow.Flow

@Dao
interface CountryMetaDataDao : CountryMetaDataLocalDataSource {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override suspend fun saveMetaData(countryMetaData: CountryMetaData)

    /**
     * The inner join drops metadata whose countryId has no country.
     */
    @Query("SELECT CountryMetaData.* FROM country INNER JOIN CountryMetaData ON country.countryId = CountryMetaData.countryId WHERE CountryMetaData.favourite = 1")
    override fun favListFlow(): Flow<List<CountryMetaData>>

    /**
     * The Flow queries again and emits this countryId's row whenever any row of the
     * CountryMetaData table changes, not only when this row does.
     */
    @Query("SELECT * FROM CountryMetaData WHERE CountryMetaData.countryId = :countryId")
    override fun getLiveMetaData(countryId: String): Flow<CountryMetaData>

    @Query("SELECT * FROM CountryMetaData")
    override suspend fun getMetaData(): List<CountryMetaData>

    @Query("SELECT * FROM CountryMetaData")
    override fun getLiveMetaData(): Flow<List<CountryMetaData>>
}
