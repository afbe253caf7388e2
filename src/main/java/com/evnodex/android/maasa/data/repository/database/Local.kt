/*
 * Groups the eight local data-source contracts behind one interface, so callers reach every stored
 * table through a single object. RoomLocal implements it with Room DAOs, and each DAO type must be
 * a subtype of the matching data-source type for its override to compile.
 */
package com.evnodex.android.maasa.data.repository.database

import com.evnodex.android.maasa.data.repository.database.definition.AboutUsLocalDataSource
import com.evnodex.android.maasa.data.repository.database.definition.CheckedTravelPreparationLocalDataSource
import com.evnodex.android.maasa.data.repository.database.definition.CountryLocalDataSource
import com.evnodex.android.maasa.data.repository.database.definition.CountryMetaDataLocalDataSource
import com.evnodex.android.maasa.data.repository.database.definition.EmergencyCaseDataSource
import com.evnodex.android.maasa.data.repository.database.definition.EmergencyContactDataSource
import com.evnodex.android.maasa.data.repository.database.definition.HolidayDataSource
import com.evnodex.android.maasa.data.repository.database.definition.TravelPreparationLocalDataSource

/**
 * Only read-only properties are declared, so the implementation fixes once which instance backs
 * each source and callers cannot replace it.
 */
interface Local {

    val checkedTravelPreparation: CheckedTravelPreparationLocalDataSource
    val travelPreparation: TravelPreparationLocalDataSource
    val country: CountryLocalDataSource
    val countryMetaData: CountryMetaDataLocalDataSource
    val emergencyCase: EmergencyCaseDataSource
    val holidays: HolidayDataSource
    val emergencyContact: EmergencyContactDataSource
    val aboutUs: AboutUsLocalDataSource
}
