/*
 * Runs the dashboard screen by collecting flows from a countries view model and a location view
 * model in lifecycleScope and toggling views as values arrive. Changes to the pinned-country list
 * switch between the pinned scroll content and the empty layout. A non-null current country shows
 * the favorite-place card, loads its picture and wires its taps, while null hides the card. The
 * search bar passes each query to the countries view model and shows or hides the country list
 * container. Every onResume closes the search, refreshes and syncs the list, and then acts on the
 * fine location permission status.
 */
package com.evnodex.android.maasa.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import com.evnodex.android.maasa.data.model.Country
import com.evnodex.android.maasa.mvvm.CountriesViewModel
import com.evnodex.android.maasa.mvvm.CountriesViewModelFactory
import com.evnodex.android.maasa.mvvm.LocationViewModel
import com.evnodex.android.maasa.ui.DraggableView
import com.evnodex.maasa.android.R
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import java.util.Locale
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Registered as its own query listener in initializeSearchBar, so both typed and submitted text
 * reach filterFor.
 */
class DashboardActivity : AbstractActivity(), SearchView.OnQueryTextListener {

    /**
     * Built through CountriesViewModelFactory and held by the viewModels delegate, so a
     * configuration change reuses the same instance instead of creating a new one.
     */
    private val viewModel: CountriesViewModel by viewModels { CountriesViewModelFactory() }
    private val locationViewModel: LocationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_dashboard)
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())

        // When launched with a country code under COUNTRY_KEY, the dashboard forwards to
        // CountryTabActivity. filterNotNull skips lookups that have not resolved yet. The first
        // non-null country opens the tab screen, and cancel() stops the launched coroutine so
        // later emissions cannot open it again.
        intent.extras?.getString(COUNTRY_KEY)?.let { countryCode ->
            lifecycleScope.launch {
                viewModel.getCountryForCountryCode(countryCode).filterNotNull().collectLatest {
                    startActivity(Intent(this@DashboardActivity, CountryTabActivity::class.java).apply { putExtra("PASS_DATA_KEY", it.countryId) })
                    cancel()
                }
            }
        }

        // Show the pinned countries or the empty layout, depending on whether we have any pinned countries
        lifecycleScope.launch {
            viewModel.favCountryList.collectLatest {
                switchBetweenEmptyAndFavoriteFragments(it.isNotEmpty())
            }
        }

        lifecycleScope.launch {
            // A non-null country shows the card and refills it; null sets it to GONE so it takes
            // no space in the layout.
            locationViewModel.currentCountry.collectLatest {
                if (it != null) {
                    findViewById<ConstraintLayout>(R.id.layout_favorite_place).visibility = View.VISIBLE
                    refreshPlaceCountry(it)
                } else {
                    findViewById<ConstraintLayout>(R.id.layout_favorite_place).visibility = View.GONE
                }
            }
        }

        // The floating emergency control and the button inside the place card both go through
        // onClickEmergencyButton to the same list screen.
        findViewById<ConstraintLayout>(R.id.emergency_float_button).setOnClickListener { onClickEmergencyButton() }
        findViewById<TextView>(R.id.text_heart_button).setOnClickListener { openSearchView() }

        setSupportActionBar(findViewById<Toolbar>(R.id.my_toolbar))


        initializeSearchBar()
    }

    /**
     * Left empty; the toolbar is installed directly in onCreate through setSupportActionBar.
     */
    override fun initializeActionBar() {
        // no op
    }

    override fun onClickActionBarTitle() {
        openSearchView()
    }

    /**
     * Only reacts to the request sent from onResume. firstTimeAskingPermission is called with
     * false whatever the outcome. Location is refreshed if any entry in grantResults is
     * PERMISSION_GRANTED; since one permission is requested, that entry is the fine location
     * grant.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.i(logTag, "onRequestPermissionResult")
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            firstTimeAskingPermission(Manifest.permission.ACCESS_FINE_LOCATION, false)
            if (PackageManager.PERMISSION_GRANTED in grantResults) {
                // Permission was granted.
                Log.i(logTag, "Permission granted, updates requested, starting location updates")
                updateLocation()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        Log.e(logTag, "on resume")
        // Closing on every resume means returning from another screen shows an empty query with
        // the country list hidden.
        closeSearchView()
        viewModel.refreshList()
        // The push sync suspends, so it runs in its own coroutine and onResume carries on without
        // waiting for it.
        lifecycleScope.launch {
            viewModel.syncCountryListForPush()
        }

        // Only GRANTED, DENIED and NEVER_ASKED are handled; BLOCKED does nothing here.
        when (getPermissionStatus(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            GRANTED -> {
                updateLocation()
            }
            DENIED -> {
                // Once OK has been tapped, the stored flag stays true and the hint never appears
                // again. Until then, every resume with DENIED status shows an indefinite snackbar.
                if (sharedPreferences.getBoolean(SNACKBAR_CLICKED, false)) {
                    return
                }
                Snackbar
                    .make(findViewById(android.R.id.content), getString(R.string.location_desc), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.ok)) {
                        sharedPreferences.edit { putBoolean(SNACKBAR_CLICKED, true) }
                    }
                    .setActionTextColor(ContextCompat.getColor(this, R.color.colorWhite))
                    .show()
            }
            NEVER_ASKED -> {
                // The answer arrives in onRequestPermissionsResult under
                // REQUEST_PERMISSIONS_REQUEST_CODE.
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_PERMISSIONS_REQUEST_CODE)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.dashboard, menu)
        return true
    }

    /**
     * All three items start their action, but the call still falls through to super, so the
     * superclass's return value is reported rather than true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            R.id.search_bar -> {
                openSearchView()
            }
            R.id.settings -> {
                startActivity(Intent(this, SettingsListActivity::class.java))
            }
            R.id.info -> {
                startActivity(Intent(this, InfoListActivity::class.java))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Both callbacks filter with the current text and return true to mark the event as handled;
     * each keystroke re-filters through onQueryTextChange.
     */
    override fun onQueryTextSubmit(query: String) = true
        .also { viewModel.filterFor(query) }

    override fun onQueryTextChange(newText: String) = true
        .also { viewModel.filterFor(newText) }

    private fun initializeSearchBar() {
        findViewById<SearchView>(R.id.search_bar).setOnClickListener { onClickActionBarTitle() }
        // Returning true consumes the close event, so the SearchView's default close handling does
        // not run.
        findViewById<SearchView>(R.id.search_bar).setOnCloseListener { true }
        findViewById<SearchView>(R.id.search_bar).setIconifiedByDefault(false)
        findViewById<SearchView>(R.id.search_bar).setOnQueryTextListener(this)
        findViewById<SearchView>(R.id.search_bar).isSubmitButtonEnabled = false

        // Gaining focus opens the list only if it is not already visible. Losing focus closes it
        // only when the query is null or blank, so typed text keeps the results on screen. For
        // example, `isBlank() != false` is true both for a null query and for "  ".
        findViewById<SearchView>(R.id.search_bar).setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (findViewById<FragmentContainerView>(R.id.country_list).visibility != View.VISIBLE) {
                    openSearchView()
                }
            } else {
                if (findViewById<SearchView>(R.id.search_bar).query?.isBlank() != false) {
                    closeSearchView()
                }
            }
        }

        // The magnifier icon is detached so the expanded field shows no search icon. If its parent
        // is not a ViewGroup, nothing is removed.
        val icon: View = findViewById<SearchView>(R.id.search_bar).findViewById(androidx.appcompat.R.id.search_mag_icon)
        (icon.parent as? ViewGroup)?.removeView(icon)
    }

    private fun openSearchView() {
        findViewById<FragmentContainerView>(R.id.country_list).visibility = View.VISIBLE
    }

    private fun closeSearchView() {
        // Skips clearing and hiding while the activity is finishing.
        if (!isFinishing) {
            findViewById<SearchView>(R.id.search_bar).setQuery("", false)
            findViewById<SearchView>(R.id.search_bar).clearFocus()
            findViewById<FragmentContainerView>(R.id.country_list).visibility = View.GONE
        }
    }


    /**
     * Calls function once after the next global layout pass. The listener removes itself first, so
     * later layouts do not call it again.
     */
    private fun waitForLayout(view: View, function: () -> Unit) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                function()
            }
        })
    }

    companion object {
        /**
         * Public so callers can supply the country code extra that onCreate reads.
         */
        const val COUNTRY_KEY = "country"
        private const val SNACKBAR_CLICKED = "snackbar_clicked"
        /**
         * Compared against requestCode in onRequestPermissionsResult to pick out this activity's
         * location request.
         */
        private const val REQUEST_PERMISSIONS_REQUEST_CODE = 34
        /**
         * Milliseconds passed to delayedSlideOut; 3000L is three seconds.
         */
        private const val ANIMATION_DELAY = 3000L
    }

    /**
     * With show true, the pinned content is visible and the empty layout gone; with false, the
     * reverse. After each call exactly one of the two is visible.
     */
    internal fun switchBetweenEmptyAndFavoriteFragments(show: Boolean) {
        if (show) {
            findViewById<ScrollView>(R.id.pinnedContent).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.emptyLayout).visibility = View.GONE
        } else {
            findViewById<ScrollView>(R.id.pinnedContent).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.emptyLayout).visibility = View.VISIBLE
        }
    }

    private fun updateLocation() {
        // Checks again because it is also reached from onRequestPermissionsResult, where a denial
        // can lead here; without a grant it returns without refreshing.
        if (getPermissionStatus(this, Manifest.permission.ACCESS_FINE_LOCATION) != GRANTED) {
            return
        }
        locationViewModel.refresh()
    }

    internal fun refreshPlaceCountry(currentCountry: Country) {
        // Only a non-blank picture URL is loaded. Otherwise the image keeps its previous content,
        // while the description, name and click target are still updated.
        if (!currentCountry.pictureUrl.isNullOrBlank()) {
            Glide.with(findViewById<ImageView>(R.id.image_place)).load(currentCountry.pictureUrl)
                .into(findViewById<ImageView>(R.id.image_place))
        }
        findViewById<ImageView>(R.id.image_place).contentDescription = getString(R.string.du_bist_hier, currentCountry.name)

        // Locale.ENGLISH keeps uppercasing independent of the device locale, so for example a
        // Turkish locale does not produce a dotted capital I.
        findViewById<TextView>(R.id.text_country_name).text = currentCountry.name.uppercase(Locale.ENGLISH)
        // The listener captures this country, and each refresh replaces it. The tab screen
        // therefore opens for the latest country, with LOCATION_COUNTRY_KEY set to true.
        findViewById<ImageView>(R.id.image_place).setOnClickListener {
            startActivity(Intent(this, CountryTabActivity::class.java).apply {
                putExtra("PASS_DATA_KEY", currentCountry.countryId)
                putExtra(CountryTabActivity.LOCATION_COUNTRY_KEY, true)
            })
        }

        findViewById<Button>(R.id.button_emergency).setOnClickListener { onClickEmergencyButton() }

        // Drag is set up only when the accessibility service is available and touch exploration is
        // off. With touch exploration on, the slider is left as laid out.
        val am = getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        if (am != null && !am.isTouchExplorationEnabled) {
            findViewById<LinearLayout>(R.id.layout_slider).apply {
                // enableDrag needs the emergency button's measured width, which is zero before
                // layout. Setup therefore waits for the slider's next global layout, removes the
                // listener so it runs once per refresh, and then calls delayedSlideOut with
                // ANIMATION_DELAY.
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        this@DashboardActivity.findViewById<DraggableView>(R.id.dragable).enableDrag(
                            this@DashboardActivity.findViewById(R.id.layout_slider),
                            this@DashboardActivity.findViewById<Button>(R.id.button_emergency).width
                        )
                        this@DashboardActivity.findViewById<DraggableView>(R.id.dragable).delayedSlideOut(ANIMATION_DELAY)
                    }
                })
            }
        }
    }

    private fun onClickEmergencyButton() {
        startActivity(Intent(this, EmergencyCaseListActivity::class.java))
    }
}
