/*
 * Connects the country use case to the UI by exposing favourites, loading state and a
 * text-filtered list, and by forwarding refresh and lookup calls. The filterFor call writes the
 * filter state, and filteredList combines that state with the reduced country list, so a change to
 * either emits a new filtered list.
 */
package com.evnodex.android.maasa.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnodex.android.maasa.data.model.Country
import com.evnodex.android.maasa.data.model.LoadingState
import com.evnodex.android.maasa.data.usecase.CountryUseCase
import com.evnodex.android.maasa.data.usecase.UseCaseHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Models the UI state for providing info about countries.
 */
class CountriesViewModel : ViewModel() {

    private val useCase: CountryUseCase = UseCaseHolder.countryUseCase

    val favCountryList: Flow<List<Country>> = useCase.favouriteCountriesFlow.flowOn(Dispatchers.IO)
    /**
     * Starts empty, and an empty prefix matches every country.
     */
    val filter = MutableStateFlow("")
    val loadingState: Flow<LoadingState> = useCase.loading


    val filteredList = useCase.countriesReduced.combine(filter) { countries, filterText ->
        val trimmedFilterText = filterText.trim()
        countries.filter { country ->
            (listOf(country.name) + (country.alternativeName ?: listOf())).any {
                it.startsWith(
                    trimmedFilterText,
                    ignoreCase = true
                )
            }
        }
    }

    fun refreshData() {
        useCase.refreshAll()
    }

    fun filterFor(filterString: String?) {
        // Null or blank input becomes the empty filter. Other text is stored untrimmed, because
        // trimming happens in filteredList.
        filter.value = if (filterString.isNullOrBlank()) "" else filterString
    }

    fun refreshList() {
        // Tied to viewModelScope, so the refresh is cancelled when this model is cleared.
        viewModelScope.launch {
            useCase.refreshList()
        }
    }

    fun getCountryForCountryCode(countryCode: String): Flow<Country?> {
        return useCase.getCountryByCode(countryCode)
    }

    /**
     * Runs in the caller's coroutine, not in viewModelScope.
     */
    suspend fun syncCountryListForPush() {
        useCase.syncCountryListForPush()
    }
}
