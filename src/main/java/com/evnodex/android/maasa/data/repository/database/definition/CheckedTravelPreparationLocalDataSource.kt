/*
 * Declares a Flow of checked travel-preparation entries filtered by country id, and suspending
 * calls that save or delete one entry at a time.
 */
package com.evnodex.android.maasa.data.repository.database.definition

import com.evnodex.android.maasa.data.model.CheckedTravelPreparation
import kotlinx.coroutines.flow.Flow

interface CheckedTravelPreparationLocalDataSource {

    fun getCheckedTravelPreparation(countryId: String): Flow<List<CheckedTravelPreparation?>>

    suspend fun saveCheckedTravelPreparation(checkedTravelPreparation: CheckedTravelPreparation)

    suspend fun deleteCheckedTravelPreparation(checkedTravelPreparation: CheckedTravelPreparation)

}
