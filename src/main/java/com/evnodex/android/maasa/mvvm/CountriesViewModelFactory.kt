package com.evnodex.android.maasa.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CountriesViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Every owner gets its own CountriesViewModel, so one owner's clear cannot cancel another's
        // work; the dashboard and its country list share one through the activity.
        return CountriesViewModel() as T
    }
}
