/*
 * Provides the single shared mapper for the repository: an ObjectMapper with Kotlin support plus a
 * module that routes Country, CountriesContainer and ResponseContainer to their custom
 * deserializers. The other deserializers here are not registered in it.
 */
package com.evnodex.android.maasa.data.repository.json

import com.evnodex.android.maasa.data.model.Country
import com.evnodex.android.maasa.data.repository.domain.model.CountriesContainer
import com.evnodex.android.maasa.data.repository.domain.model.ResponseContainer
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.module.kotlin.registerKotlinModule

object JsonParser : ObjectMapper() {

    init {
        registerKotlinModule()
        SimpleModule().apply {
            addDeserializer(Country::class.java, CountryDeserializer())
            addDeserializer(CountriesContainer::class.java, CountriesContainerDeserializer())
            // One DefaultDeserializer serves every ResponseContainer, because its createContextual
            // picks the element class per declared type.
            addDeserializer(ResponseContainer::class.java, DefaultDeserializer())
        }.also { registerModule(it) }
    }

}
