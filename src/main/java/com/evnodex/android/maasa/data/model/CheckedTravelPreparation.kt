package com.evnodex.android.maasa.data.model

/**
 * id defaults to null, so a record can be built without one.
 */
data class CheckedTravelPreparation(
    val id: Int? = null,
    val countryId: String,
    val travelPreparationContentId: String
)
