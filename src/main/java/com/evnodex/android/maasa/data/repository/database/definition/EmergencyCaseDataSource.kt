/*
 * Declares a Flow of stored emergency cases and a suspending save that writes a whole list of
 * them.
 */
package com.evnodex.android.maasa.data.repository.database.definition

import com.evnodex.android.maasa.data.model.EmergencyCase
import kotlinx.coroutines.flow.Flow

interface EmergencyCaseDataSource {

    fun getEmergencyCases(): Flow<List<EmergencyCase?>?>

    suspend fun saveEmergencyCases(cases: List<EmergencyCase>)
}
