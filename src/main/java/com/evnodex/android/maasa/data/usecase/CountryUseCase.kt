/*
 * Acts as the layer between screens, the local store and the remote API for country data. Reads
 * are mostly flows straight from `localData`, and writes go to `localData`. `refreshAll` fetches
 * the country list, then refreshes each country, its holidays, emergency cases, travel
 * preparations and about-us text in parallel, reporting progress through `loadingFlow`.
 * Single-country refreshes go through `refreshCountryAsync`, which shares one in-flight request
 * per country id through `jobMap`. Favourite changes are forwarded to `pushService`.
 */
package com.evnodex.android.maasa.data.usecase

import android.content.SharedPreferences
import android.util.Log
import com.evnodex.android.maasa.data.model.CheckedTravelPreparation
import com.evnodex.android.maasa.data.model.Country
import com.evnodex.android.maasa.data.model.CountryMetaData
import com.evnodex.android.maasa.data.model.Holiday
import com.evnodex.android.maasa.data.model.LoadingState
import com.evnodex.android.maasa.data.model.TravelPreparation
import com.evnodex.android.maasa.data.push.PushService
import com.evnodex.android.maasa.data.repository.database.Local
import com.evnodex.android.maasa.data.repository.domain.Api
import com.evnodex.android.maasa.data.repository.domain.logFailure
import com.evnodex.android.maasa.helpers.DateUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Holds no cached data of its own apart from the loading state and the in-flight refresh map.
 */
class CountryUseCase(
    internal val localData: Local,
    internal val domainData: Api,
    private val sharedPreferences: SharedPreferences,
    private val pushService: PushService
) {
    /**
     * Written only by `refreshAll`, and exposed read-only as `loading`; its `compareAndSet` there
     * is what keeps two full refreshes from overlapping.
     */
    internal val loadingFlow = MutableStateFlow<LoadingState>(LoadingState.Idle)
    val loading: Flow<LoadingState> = loadingFlow

    // Running country refreshes, keyed by country id
    private val jobMap = ConcurrentHashMap<String, Deferred<Country?>>()

    val countriesReduced: Flow<List<Country>>
        get() = localData.country.getCountriesReduced()

    val favouriteCountriesFlow: Flow<List<Country>>
        get() = localData.country.getFavouriteCountriesFlow()

    suspend fun syncCountryListForPush(enforce: Boolean = false) {
        // Takes just the first emission of both flows. Each stored country gets its saved
        // metadata, or a default with both flags false when none is saved, so the push service
        // gets one entry per country.
        var countryMetas = countriesReduced.combine(localData.countryMetaData.favListFlow()) { countries, metaList ->
            countries.map { country ->
                metaList?.firstOrNull { it?.countryId == country.countryId} ?: CountryMetaData(country.countryId, false, false)
            }
        }.first()
        // With `enforce`, every entry is rebuilt with its third constructor argument set to false,
        // keeping the id and favourite flag.
        if (enforce) countryMetas = countryMetas.map { CountryMetaData(it.countryId,it.favourite,false) }
        pushService.registerCountries(countryMetas)
    }

    /**
     * Updates only the warnings of countries already stored locally; on a failed list fetch
     * nothing is written.
     */
    suspend fun refreshList() {
        withContext(Dispatchers.IO) {
            logFailure(kotlin.runCatching { domainData.getCountryList() }).getOrNull()?.let { countryList ->
                val updatedCountries = mutableListOf<Country>()
                // Ids in the remote list that have no local country are skipped, so this never
                // adds new countries.
                countryList.list.forEach {reduced ->
                    localData.country.getCountry(reduced.countryId)?.also { country ->
                        country.copy(warnings = reduced.warnings).also {
                            updatedCountries+=it
                        }
                    }
                }
                localData.country.saveCountries(updatedCountries)
            }
        }

    }

    /**
     * Returns at once; the work runs on `GlobalScope`, and callers follow it through `loading`.
     */
    fun refreshAll() {
        val doneJobs = AtomicInteger(0)
        GlobalScope.launch(Dispatchers.IO) {

            val currentLoadingState = loading.first()
            // A refresh that is already running, or one that started since the state was read, makes
            // this call return without doing anything.
            if (currentLoadingState is LoadingState.Loading ||
                !loadingFlow.compareAndSet(currentLoadingState, LoadingState.Loading(0f))) return@launch

            val countriesResult = runCatching { domainData.getCountryList() }

            // If the country list cannot be fetched, the refresh stops before any local data is
            // changed, and the state goes back to Idle so that a later refresh can run.
            if (countriesResult.getOrNull()?.list == null) {
                loadingFlow.value = LoadingState.Idle
                return@launch
            }

            val totalJobs = countriesResult.getOrNull()?.list?.size ?: 0
            // Float divisor, so each counted completion adds 1/progressDivisor to the progress. With 10
            // countries the divisor is 14, and each job adds about 0.071.
            val progressDivisor = totalJobs + 4f
            // Four threads bound how many per-country fetches run at once; the pool is closed
            // after all jobs finish.
            val dispatcher = Executors.newFixedThreadPool(4).asCoroutineDispatcher()

            countriesResult.getOrNull()?.list?.let { countries ->
                val appLanguage = Locale.getDefault().language
                val from = Date()
                // Holidays are requested for a window from now to 350 days ahead.
                val to = DateUtil.addDays(from, 350)
                // Fetch for every country all fields
                val list = countries.map { countryReduced ->
                    GlobalScope.async(dispatcher) {
                        // Reuses a refresh of this country that is already running, and if the
                        // country info cannot be fetched the job ends here without touching
                        // holidays or progress.
                        val country = refreshCountryAsync(countryReduced.countryId).await() ?: return@async

                        val holidays =  try {
                            domainData.getHolidayCalendar(country.countryCode, appLanguage, to, from)?.map {
                                it.copy(countryId = countryReduced.countryId)
                            }
                        } catch (e: Exception) {
                            Log.w(
                                CountryUseCase::class.simpleName,
                                "fetching holiday for ${country.name} failed",
                                e
                            )
                            null
                        }
                        // Old holidays are deleted only when a new list arrived, so a failed fetch
                        // keeps the stored ones.
                        holidays?.let {
                            localData.holidays.deleteByCountryId(countryReduced.countryId)
                            // Insert new holidays
                            localData.holidays.saveHolidays(holidays)
                        }

                        loadingFlow.value = LoadingState.Loading(doneJobs.incrementAndGet() / progressDivisor)
                    }
                }
                    .toMutableList()

                 // These three jobs run on the launching coroutine's `Dispatchers.IO`, not the
                 // fixed pool, and a failed fetch still counts toward progress.
                 list += async {
                    val emergencyList =  runCatching { domainData.emergencyList() }.getOrNull()
                    emergencyList?.let {
                        localData.emergencyCase.saveEmergencyCases(it)
                    }
                    loadingFlow.value = LoadingState.Loading(doneJobs.incrementAndGet() / progressDivisor)
                }

                list += async {
                    val travelPreparations = runCatching { domainData.travelPreparation() }.getOrNull()
                    travelPreparations?.let {
                        localData.travelPreparation.saveTravelPreparationList(travelPreparations)
                    }
                    loadingFlow.value = LoadingState.Loading(doneJobs.incrementAndGet() / progressDivisor)
                }

                list += async {
                    val about = runCatching { domainData.aboutUs() }.getOrNull()
                    about?.let {localData.aboutUs.clearAndSaveAboutUs(about)}
                    loadingFlow.value = LoadingState.Loading(doneJobs.incrementAndGet() / progressDivisor)
                }

                // `Finished` and the timestamp are set only after every job in the list has
                // completed.
                list.awaitAll()
                dispatcher.close()
                loadingFlow.value = LoadingState.Finished

                with(sharedPreferences.edit()) {
                    // Stored as text in "dd.MM.yyyy HH:mm:ss" form under `LAST_REFRESHED`.
                    this.putString(LAST_REFRESHED, defaultDateFormatter.format(Date()))
                    this.apply()
                }
            }
        }
    }

    fun getCountryFlow(countryId: String): Flow<Country?> {
        return localData.country.getCountryFlow(countryId)
    }

    fun getCountryByCode(countryCode:String): Flow<Country?> {
        return localData.country.getCountryByCode(countryCode)
    }

    fun getMetaData(countryId: String): Flow<CountryMetaData?> {
        return localData.countryMetaData.getLiveMetaData(countryId)
    }

    /**
     * Saves first, then subscribes or unsubscribes the country with the push service according to
     * its favourite flag.
     */
    suspend fun saveMetaData(metaData: CountryMetaData){
        localData.countryMetaData.saveMetaData(metaData)
        syncCountryForPush(metaData)
    }

    fun getHolidays(countryId: String): Flow<List<Holiday>> {
        // A null list becomes empty and null entries are dropped, so collectors always see a
        // non-null list.
        return localData.holidays.getHolidays(countryId).map { it.orEmpty().filterNotNull() }
    }

    val travelPreparations : Flow<List<TravelPreparation>>
        get() = localData.travelPreparation.getTravelPreparations().map { it.orEmpty().filterNotNull() }

    fun getCheckedTravelPreparation(countryId: String) : Flow<List<CheckedTravelPreparation>> {
        return localData.checkedTravelPreparation.getCheckedTravelPreparation(countryId).map { it.filterNotNull() }
    }

    /**
     * Fire-and-forget on a new IO scope: it returns before the write is done, unlike
     * `deleteTravelPreparation`, which suspends until it finishes.
     */
    fun saveTravelPreparation(checkedTravelPreparation: CheckedTravelPreparation) {
        CoroutineScope(Dispatchers.IO).launch {
            localData.checkedTravelPreparation.saveCheckedTravelPreparation(checkedTravelPreparation)
        }
    }

    suspend fun deleteTravelPreparation(checkedTravelPreparation: CheckedTravelPreparation) {
        localData.checkedTravelPreparation.deleteCheckedTravelPreparation(checkedTravelPreparation)
    }

    /**
     * Written with `apply`, so the value is stored asynchronously.
     */
    fun saveFireBaseId(firebaseId :String) {
        with(sharedPreferences.edit()) {
            this.putString(FIREBASE_TOKEN, firebaseId)
            this.apply()
        }
    }

    /**
     * Fire-and-forget; joins a refresh of the same country if one is running.
     */
    fun refreshCountry(countryId: String) {
        GlobalScope.launch(Dispatchers.IO) {
            refreshCountryAsync(countryId).await()
        }
    }

    private suspend fun syncCountryForPush(countryMetaData: CountryMetaData) {
        if (countryMetaData.favourite)
            pushService.subscribe(countryMetaData)
        else pushService.unsubscribe(countryMetaData)
    }

    /**
     * Returns the running request for `countryId` if there is one. Otherwise it creates a lazy one
     * that fetches the country, upserts it and removes itself from `jobMap` on both success and
     * failure, so the next call starts fresh. A failed fetch yields null.
     */
    internal fun refreshCountryAsync(countryId: String): Deferred<Country?> {
        val existingDeferred = jobMap[countryId]
        if (existingDeferred != null) return existingDeferred

        // Started only once it is in jobMap, so its removal there always follows the put.
        GlobalScope.async(Dispatchers.IO, start = CoroutineStart.LAZY) {
            val country = runCatching {
                domainData.getCountryInfo(countryId)
            }.getOrNull()
            if (country == null) {
                jobMap.remove(countryId)
                return@async null
            }

            localData.country.upSet(country)
            jobMap.remove(countryId)
            country
        }
            .let {
                // A caller that passed the check above at the same time gets the request put first.
                return jobMap.putIfAbsent(countryId, it) ?: it.also { it.start() }
            }
    }

    companion object {
        /**
         * The locale is read once, when the companion is initialised.
         */
        private var defaultDateFormatter = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())

        const val FIREBASE_TOKEN = "firebase_token"
        const val LAST_REFRESHED = "last_refreshed"
    }
}
