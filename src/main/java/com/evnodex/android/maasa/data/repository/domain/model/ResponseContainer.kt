/*
 * Generic wrapper for a result list of any type, empty by default.
 */
package com.evnodex.android.maasa.data.repository.domain.model

data class ResponseContainer<T>(
    val resultList: List<T> = listOf()
)
