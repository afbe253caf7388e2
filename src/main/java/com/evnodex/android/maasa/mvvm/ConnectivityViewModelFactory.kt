/*
 * Hands out one ConnectivityViewModel that is shared by every owner, kept in the companion and
 * created on the first request.
 */
package com.evnodex.android.maasa.mvvm

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ConnectivityViewModelFactory(
    private val context: Context,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The application context keeps the long-lived shared model from holding an activity.
        return (instance ?: ConnectivityViewModel(context.applicationContext).also { instance = it }) as T
    }

    companion object {
        private var instance: ConnectivityViewModel? = null
    }
}
