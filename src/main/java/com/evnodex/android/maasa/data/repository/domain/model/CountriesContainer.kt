/*
 * Wraps a list of reduced country records, empty by default.
 */
package com.evnodex.android.maasa.data.repository.domain.model

data class CountriesContainer(
    val list: List<CountryReduced> = listOf()
)
