/*
 * Declares per-country holiday reads as a Flow, along with a non-suspending bulk save and a delete
 * by country id.
 */
package com.evnodex.android.maasa.data.repository.database.definition

import com.evnodex.android.maasa.data.model.Holiday
import kotlinx.coroutines.flow.Flow

interface HolidayDataSource {

    fun getHolidays(countryId: String): Flow<List<Holiday?>?>

    fun saveHolidays(holidays: List<Holiday>)

    fun deleteByCountryId(countryId: String)
}
