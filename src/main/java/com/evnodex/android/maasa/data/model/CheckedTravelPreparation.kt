/*
 * Room row marking a travel preparation as checked for a country; a null id lets Room assign one.
 */
package com.evnodex.android.maasa.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "checked_travel_preparation")
data class CheckedTravelPreparation(
    @PrimaryKey(autoGenerate = true) val id: Int? = null,
    val countryId: String,
    val travelPreparationContentId: String
)
