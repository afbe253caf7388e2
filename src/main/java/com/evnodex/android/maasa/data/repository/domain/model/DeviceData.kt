/*
 * Groups a device's registration token, unique number, favourite country strings and device label,
 * all mutable.
 */
package com.evnodex.android.maasa.data.repository.domain.model

data class DeviceData(
    var registrationTokenId: String,
    var deviceUniqueNumber: String,
    var countryFavorites: List<String>,
    var device: String
)
