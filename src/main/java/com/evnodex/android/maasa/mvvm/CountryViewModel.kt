/*
 * Exposes one country's data, its stored metadata, its holidays and its checklist state as flows
 * from CountryUseCase, and turns user actions into writes through the same use case. The country
 * flow drops null emissions, so every flow built on it stays silent until a non-null country
 * arrives. Reads for country, metadata and holidays run on Dispatchers.IO, and checklist saves and
 * deletes launch on viewModelScope with IO. Lookup methods map the shared lists, so their results
 * update whenever the underlying data changes.
 */
package com.evnodex.android.maasa.mvvm

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnodex.android.maasa.data.model.BreakingNews
import com.evnodex.android.maasa.data.model.CheckedTravelPreparation
import com.evnodex.android.maasa.data.model.Country
import com.evnodex.android.maasa.data.model.CountryMetaData
import com.evnodex.android.maasa.data.model.Holiday
import com.evnodex.android.maasa.data.model.SafetyNote
import com.evnodex.android.maasa.data.model.TravelPreparation
import com.evnodex.android.maasa.data.usecase.CountryUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class CountryViewModel(
    private val countryId: String,
    private val useCase: CountryUseCase,
): ViewModel() {

    val country: Flow<Country> = useCase.getCountryFlow(countryId).flowOn(Dispatchers.IO).filterNotNull()

    val metaData: Flow<CountryMetaData?> = useCase.getMetaData(countryId).flowOn(Dispatchers.IO)

    val holiday: Flow<List<Holiday>> = useCase.getHolidays(countryId).flowOn(Dispatchers.IO)

    private val travelPreparations = useCase.travelPreparations

    private val checkedTravelPreparation: Flow<List<CheckedTravelPreparation>> = useCase.getCheckedTravelPreparation(countryId)

    /**
     * Uses the country's own checklist when present, otherwise the general preparation list. Items
     * are sorted by title and paired with whether any checked record matches their contentId. A
     * stable sort on that flag then puts unchecked items (false) first, keeping title order within
     * each group: titles A checked and B unchecked yield [B, A].
     */
    val preparations: Flow<List<Pair<TravelPreparation, Boolean>>> =
        combine(country, checkedTravelPreparation, travelPreparations) { country, checked, travelPreparations ->
            (country.checkList ?: travelPreparations)
                .sortedBy { it.title }
                .map { it to checked.any { filterIt -> filterIt.travelPreparationContentId==it.contentId } }
                .sortedBy { it.second }
        }

    val breakingNews: Flow<List<BreakingNews>?> = country.map { country ->
        country.breakingNews?.map { BreakingNews(it.newsTitle, it.newsText, it.viewVariant) }
    }

    /**
     * Returns the first entry whose text equals the argument exactly, or null when none matches or
     * the country has no news.
     */
    fun getBreakingNews(breakingNewsText: String): Flow<BreakingNews?>
            = breakingNews.map {
                it?.firstOrNull { it.newsText == breakingNewsText }
            }

    /**
     * Only checklist items that pass isSafetyNote become notes, and a country without a checklist
     * yields an empty list.
     */
    val safetyNotes: Flow<List<SafetyNote>> = country.map { country ->
        country.checkList?.filter { it.isSafetyNote() }?.map { preparation ->
            SafetyNote(
                contentId = preparation.contentId,
                title = preparation.title,
                content = buildString {
                    // The info box goes in front of the content only for the item with exactly
                    // this title, and a null info box adds nothing.
                    if (preparation.title=="Aktuelles") {
                        append(country.safetyNoteInfoBox ?: "")
                    }
                    append(preparation.content)
                    // The disclaimer goes after the content only for this exact title.
                    if (preparation.title=="Weitere Hinweise für Ihre Reise") {
                        append(country.disclaimer ?: "")
                    }
                }
            )
        } ?: emptyList()
    }

    fun getSafetyNote(safetyNoteId: String): Flow<SafetyNote?>
            = safetyNotes.map {
        it.firstOrNull { it.contentId == safetyNoteId }
    }

    /**
     * The country-specific entry wins, and the general list is searched only when the checklist is
     * null or has no matching contentId.
     */
    fun getTravelPreparation(travelPreparationContentId: String): Flow<TravelPreparation?> = combine(travelPreparations, country) { travelPreparations, country ->
        (country.checkList?.firstOrNull { it.contentId == travelPreparationContentId }) ?: (travelPreparations.firstOrNull { it.contentId == travelPreparationContentId })
    }

    fun saveTravelPreparation(travelPreparation: TravelPreparation, checked: Boolean) {
        // Checking inserts a new record. Unchecking reads the current checked list once and
        // deletes the first record with the same contentId, doing nothing if there is none.
        if (checked) {
            val toSave = CheckedTravelPreparation(countryId = countryId, travelPreparationContentId = travelPreparation.contentId)
            viewModelScope.launch (Dispatchers.IO) {
                useCase.saveTravelPreparation(
                    toSave
                )
            }
        } else {
            viewModelScope.launch (Dispatchers.IO) {
                val toDelete = checkedTravelPreparation.first().firstOrNull { it.travelPreparationContentId == travelPreparation.contentId }
                if (toDelete!=null) {
                    useCase.deleteTravelPreparation(toDelete)
                }
            }
        }
    }

    fun toggleFav() {
        viewModelScope.launch {
            // Reads the current metadata once and creates a fresh record for this country when
            // none is stored, then saves it with the favourite flag inverted.
            val storedMetaData = (metaData.first() ?: CountryMetaData(countryId= countryId))
            Log.e("subscribe toggle", storedMetaData.toString())
            useCase.saveMetaData(storedMetaData.copy(favourite = !storedMetaData.favourite))
        }
    }

    fun refresh() { useCase.refreshCountry(countryId) }
}
