/*
 * Wires one Room-backed local store, one Retrofit API built from four string resources and one
 * push service over that same store into four use cases held in lateinit properties. Reading a
 * property before build has run throws UninitializedPropertyAccessException. A second call to
 * build replaces every use case with new ones over a new store.
 */
package com.evnodex.android.maasa.data.usecase

import android.content.Context
import androidx.preference.PreferenceManager
import com.evnodex.android.maasa.data.push.FireBasePushService
import com.evnodex.android.maasa.data.repository.database.room.RoomLocal
import com.evnodex.android.maasa.data.repository.domain.retrofit.RetrofitApi
import com.evnodex.maasa.android.R

/**
 * The use cases shared by the view models; build runs once, from the application's onCreate.
 */
object UseCaseHolder {

    lateinit var countryUseCase: CountryUseCase
    lateinit var aboutUseCase: AboutUsUseCase
    lateinit var emergencyCaseUseCase: EmergencyCaseUseCase
    lateinit var locationUseCase: LocationUseCase

    fun build(context: Context) {
        val local = RoomLocal(context)
        val api = RetrofitApi(
            context.getString(R.string.content_server_url),
            context.getString(R.string.calendar_server_url),
            context.getString(R.string.maps_server_url),
            context.getString(R.string.calendar_api_key)
        )
        val pushService = FireBasePushService(context.getString(R.string.push_topic_prefix), local)
        // The default preferences, which the settings screen reads "last refreshed" from
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        countryUseCase = CountryUseCase(local, api, sharedPreferences, pushService)
        aboutUseCase = AboutUsUseCase(local)
        emergencyCaseUseCase = EmergencyCaseUseCase(local)
        // Only the location use case keeps a Context, and it gets the application context rather
        // than the one passed in.
        locationUseCase = LocationUseCase(context.applicationContext, api)
    }
}
