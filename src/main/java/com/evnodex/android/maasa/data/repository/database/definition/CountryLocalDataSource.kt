/*
 * Declares lookups of countries by id or by code, bulk and single saves and updates, and Flows of
 * a reduced list and of favourites. A single country can be read either once through a suspend
 * call or as a Flow.
 */
package com.evnodex.android.maasa.data.repository.database.definition

import com.evnodex.android.maasa.data.model.Country
import kotlinx.coroutines.flow.Flow

interface CountryLocalDataSource {

    suspend fun getCountry(countryId: String): Country?

    fun getCountryFlow(countryId: String): Flow<Country?>

    fun getCountryByCode(countryCode: String): Flow<Country?>

    suspend fun saveCountries(country: List<Country>)

    suspend fun saveCountry(country: Country)

    suspend fun updateCountry(country: Country)

    suspend fun upSet(country: Country)

    fun getCountriesReduced(): Flow<List<Country>>

    fun getFavouriteCountriesFlow(): Flow<List<Country>>
}
