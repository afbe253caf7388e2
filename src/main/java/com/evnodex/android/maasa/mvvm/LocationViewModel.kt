package com.evnodex.android.maasa.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnodex.android.maasa.data.model.Country
import com.evnodex.android.maasa.data.usecase.UseCaseHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

class LocationViewModel : ViewModel() {
    private val locationUseCase = UseCaseHolder.locationUseCase
    private val countryUseCase = UseCaseHolder.countryUseCase

    private val location = MutableStateFlow<String?>(null)

    /**
     * Null and "DE" emit nothing, so currentCountry keeps its last value. An unchanged code is not
     * looked up again. flatMapLatest stops following the earlier country once the code changes.
     */
    private val backingCurrentCountry = location.mapNotNull { it.takeIf { it != "DE" } }.flatMapLatest {
        countryUseCase.getCountryByCode(it)
    }

    val currentCountry: Flow<Country?> = backingCurrentCountry

    fun refresh() {
        viewModelScope.launch {
            // A failed lookup is swallowed and keeps the previous location.
            runCatching {
                location.emit(locationUseCase.getCountryOfLocation())
            }
        }
    }
}
