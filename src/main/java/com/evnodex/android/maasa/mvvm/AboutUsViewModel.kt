/*
 * Exposes about-us entries from the shared use case as flows, either as the full list or as one
 * entry looked up by id.
 */
package com.evnodex.android.maasa.mvvm

import androidx.lifecycle.ViewModel
import com.evnodex.android.maasa.data.model.AboutUs
import com.evnodex.android.maasa.data.usecase.AboutUsUseCase
import com.evnodex.android.maasa.data.usecase.UseCaseHolder
import kotlinx.coroutines.flow.Flow

class AboutUsViewModel : ViewModel() {

    private val useCase: AboutUsUseCase = UseCaseHolder.aboutUseCase

    /**
     * Built once when the model is created, so every collector reads the same flow.
     */
    val aboutUsList: Flow<List<AboutUs>> = useCase.getAboutUs()

    fun getAboutUsById(id: String): Flow<AboutUs?> {
        return useCase.getAboutUs(id)
    }
}
