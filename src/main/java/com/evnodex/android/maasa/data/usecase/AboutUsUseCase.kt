/*
 * Passes the local AboutUs queries through unchanged: the whole list, or one entry by id as a flow
 * that may emit null.
 */
package com.evnodex.android.maasa.data.usecase

import com.evnodex.android.maasa.data.model.AboutUs
import com.evnodex.android.maasa.data.repository.database.Local
import kotlinx.coroutines.flow.Flow

class AboutUsUseCase(private val localData: Local) {

    fun getAboutUs(): Flow<List<AboutUs>> = localData.aboutUs.getAboutUs()

    fun getAboutUs(id: String): Flow<AboutUs?> = localData.aboutUs.getAboutUs(id)
}
