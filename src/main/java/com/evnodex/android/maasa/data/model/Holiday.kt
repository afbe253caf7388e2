/*
 * A Room entity for the holidays table that is also parsed from JSON. Its start and end dates are
 * converted by HolidayDateDeserializer, and unknown fields are ignored.
 */
package com.evnodex.android.maasa.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.evnodex.android.maasa.data.repository.json.HolidayDateDeserializer
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

@Entity(tableName = "holidays")
@JsonIgnoreProperties(ignoreUnknown = true)
data class Holiday(
        @PrimaryKey(autoGenerate = true) val holidayId: Long,
        val countryId: String = "INVALID",
        @JsonDeserialize(using = HolidayDateDeserializer::class) val start: Date,
        @JsonDeserialize(using = HolidayDateDeserializer::class) val end: Date,
        val summary: String
)
