/*
 * A Room row of per-country user flags, keyed by country id; both flags default to false.
 */
package com.evnodex.android.maasa.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "CountryMetaData")
data class CountryMetaData(
        @PrimaryKey val countryId: String,
        val favourite: Boolean = false,
        val registeredForPush: Boolean = false
)
