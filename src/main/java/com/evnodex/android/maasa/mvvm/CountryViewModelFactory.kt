/*
 * Builds a CountryViewModel for one country id from the shared country use case, whatever class is
 * asked for, so it fits only CountryViewModel requests.
 */
package com.evnodex.android.maasa.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evnodex.android.maasa.data.usecase.UseCaseHolder

class CountryViewModelFactory(
    private val countryId: String,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CountryViewModel(countryId, UseCaseHolder.countryUseCase) as T
    }
}
