package com.evnodex.android.maasa.data.repository.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.evnodex.android.maasa.data.model.Country
import com.evnodex.android.maasa.data.repository.database.definition.CountryLocalDataSource
import kotlinx.coroutines.flow.Flow

@Dao
interface CountryDao : CountryLocalDataSource {

    @Query("SELECT * FROM country WHERE countryId = :countryId order by name COLLATE LOCALIZED ASC")
    override fun getCountryFlow(countryId: String): Flow<Country>

    /**
     * Returns null when no country has that id.
     */
    @Query("SELECT * FROM country WHERE countryId = :countryId")
    override suspend fun getCountry(countryId: String): Country?

    @Query("""SELECT countryId, countryCode, lastModified, flagUrl, name, alternativeName, messageWarning, warnings, breakingNews
        FROM country order by name COLLATE LOCALIZED ASC""")
    /**
     * Every country, sorted by name, with only the columns the list shows; the other fields stay
     * empty.
     */
    override fun getCountriesReduced(): Flow<List<Country>>

    @Query("SELECT a.* FROM country a, CountryMetaData b WHERE a.countryId = b.countryId AND b.favourite = 1 order by a.name COLLATE LOCALIZED ASC")
    override fun getFavouriteCountriesFlow(): Flow<List<Country>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override suspend fun saveCountries(country: List<Country>)

    /**
     * Without ORDER BY, the row picked among countries sharing a code is not defined.
     */
    @Query("SELECT * FROM country WHERE countryCode = :countryCode")
    override fun getCountryByCode(countryCode: String): Flow<Country>

    /**
     * REPLACE resolves a constraint conflict during the update by replacing the conflicting row.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    override suspend fun updateCountry(country: Country)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override suspend fun saveCountry(country: Country)

    // Updates a stored country and inserts one not stored yet
    @Transaction
    override suspend fun upSet(country: Country) {
        if (getCountry(country.countryId) != null) {
            updateCountry(country)
        } else {
            saveCountry(country)
        }
    }
}
