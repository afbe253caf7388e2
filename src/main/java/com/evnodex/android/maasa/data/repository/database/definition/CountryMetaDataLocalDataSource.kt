/*
 * Declares per-country and whole-table reads of country metadata, either as Flows or as a one-time
 * suspend list, plus a suspending save of one record.
 */
package com.evnodex.android.maasa.data.repository.database.definition

import com.evnodex.android.maasa.data.model.CountryMetaData
import kotlinx.coroutines.flow.Flow

interface CountryMetaDataLocalDataSource {

    fun getLiveMetaData(countryId: String): Flow<CountryMetaData?>

    suspend fun getMetaData(): List<CountryMetaData?>

    fun getLiveMetaData(): Flow<List<CountryMetaData?>>

    suspend fun saveMetaData(countryMetaData: CountryMetaData)

    fun favListFlow(): Flow<List<CountryMetaData?>?>
}
