/*
 * Declares a Flow of all travel preparations and a suspending save that writes a whole list at
 * once.
 */
package com.evnodex.android.maasa.data.repository.database.definition

import com.evnodex.android.maasa.data.model.TravelPreparation
import kotlinx.coroutines.flow.Flow

interface TravelPreparationLocalDataSource {

    fun getTravelPreparations(): Flow<List<TravelPreparation?>?>

    suspend fun saveTravelPreparationList(travelPreparations: List<TravelPreparation>)
}
