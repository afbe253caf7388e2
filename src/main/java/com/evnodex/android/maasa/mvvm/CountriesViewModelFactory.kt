package com.evnodex.android.maasa.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CountriesViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Every owner gets the same CountriesViewModel, so all screens share one filter.
        return (instance ?: CountriesViewModel().also { instance = it }) as T
    }

    companion object {
        private var instance: CountriesViewModel? = null
    }
}
