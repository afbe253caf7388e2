package com.evnodex.android.maasa.data.model

/**
 * Both flags default to false when only the id is given.
 */
data class CountryMetaData(
        val countryId: String,
        val favourite: Boolean = false,
        val registeredForPush: Boolean = false
)
