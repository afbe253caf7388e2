/*
 * Stores holidays for each country; they are observed by countryId and can be cleared for one
 * country at a time.
 */
package com.evnodex.android.maasa.data.repository.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.evnodex.android.maasa.data.model.Holiday
import com.evnodex.android.maasa.data.repository.database.definition.HolidayDataSource
import kotlinx.coroutines.flow.Flow

@Dao
interface HolidayDao : HolidayDataSource {

    /**
     * Existing rows are not removed here, so replacing one country's holidays needs
     * deleteByCountryId first. Those two calls are not joined in one transaction in this DAO.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun saveHolidays(holidays: List<Holiday>)

    @Transaction
    @Query("SELECT * FROM holidays WHERE holidays.countryId = :countryId")
    override fun getHolidays(countryId: String): Flow<List<Holiday>>

    @Transaction
    @Query("DELETE FROM holidays WHERE holidays.countryId = :countryId")
    override fun deleteByCountryId(countryId: String)
}
