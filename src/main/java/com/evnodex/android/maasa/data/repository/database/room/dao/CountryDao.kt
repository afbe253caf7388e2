/*
 * Room access to the countries table. Single countries are read by id or by country code, the full
 * and favourite lists are observed as Flows, and writes go through insert, update or the combined
 * upSet. @SkipQueryVerification turns off Room's compile-time checking of these SQL strings, so a
 * wrong table or column name only shows up when the query runs.
 */
package com.evnodex.android.maasa.data.repository.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.SkipQueryVerification
import androidx.room.Transaction
import androidx.room.Update
import com.evnodex.android.maasa.data.model.Country
import com.evnodex.android.maasa.data.repository.database.definition.CountryLocalDataSource
import kotlinx.coroutines.flow.Flow

@Dao
@SkipQueryVerification
interface CountryDao : CountryLocalDataSource {

    @Query("SELECT * FROM countries WHERE countries.id = :countryId LIMIT 1")
    override fun getCountryFlow(countryId: String): Flow<Country>

    @Query("SELECT * FROM countries WHERE countries.id = :countryId LIMIT 1")
    override suspend fun getCountry(countryId: String): Country?

    @Query("""SELECT countries.*
        FROM countries
        LEFT JOIN about_us ON countries.id = about_us.countryID WHERE countries.isPro = 0 OR about_us.isPro IN (0,1)""")
    /**
     * A country passes if its own isPro is 0, or if a joined about_us row has isPro 0 or 1. A
     * country with isPro 1 and no about_us row gets NULL from the left join, fails the IN test and
     * is left out.
     */
    override fun getCountriesReduced(): Flow<List<Country>>

    @Query("SELECT * FROM countries WHERE countries.isFavourite = 1")
    override fun getFavouriteCountriesFlow(): Flow<List<Country>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override suspend fun saveCountries(country: List<Country>)

    @Query("SELECT * FROM countries WHERE countryCode = :countryCode LIMIT 1")
    override fun getCountryByCode(countryCode: String): Flow<Country>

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
