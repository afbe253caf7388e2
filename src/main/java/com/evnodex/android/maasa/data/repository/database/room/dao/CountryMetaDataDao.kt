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

    /**
     * A row with the same primary key is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override suspend fun saveMetaData(countryMetaData: CountryMetaData)

    /**
     * The inner join drops metadata whose country_id has no country. The favourite flag is read
     * from country_isFavourite, not countries.isFavourite.
     */
    @Query("SELECT country_meta_data.* FROM countries INNER JOIN country_meta_data ON countries.id = country_meta_data.country_id WHERE country_meta_data.country_isFavourite = 1")
    override fun favListFlow(): Flow<List<CountryMetaData>>

    @Query("SELECT * FROM country_meta_data WHERE country_meta_data.country_id = :countryId")
    override fun getLiveMetaData(countryId: String): Flow<CountryMetaData>

    @Query("SELECT * FROM country_meta_data")
    override suspend fun getMetaData(): List<CountryMetaData>

    @Query("SELECT * FROM country_meta_data")
    override fun getLiveMetaData(): Flow<List<CountryMetaData>>
}
