/*
 * A Jackson wrapper whose items list holds the parsed Holiday entries; other fields are ignored.
 */
package com.evnodex.android.maasa.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class GoogleHoliday(
    val items: List<Holiday>
)
