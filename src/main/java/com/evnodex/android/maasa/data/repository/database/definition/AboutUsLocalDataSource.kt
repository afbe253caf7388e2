/*
 * Declares reads, writes and deletes of AboutUs entries, with reads returned as Flows and writes
 * as plain, non-suspending calls.
 */
package com.evnodex.android.maasa.data.repository.database.definition

import com.evnodex.android.maasa.data.model.AboutUs
import kotlinx.coroutines.flow.Flow

interface AboutUsLocalDataSource {

    fun saveAboutUs(list: List<AboutUs>)

    fun getAboutUs(id: String): Flow<AboutUs?>

    fun deleteAll()

    fun getAboutUs(): Flow<List<AboutUs>>

    fun clearAndSaveAboutUs(list: List<AboutUs>)

}
