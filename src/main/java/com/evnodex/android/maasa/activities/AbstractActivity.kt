/*
 * Base activity that screens extend: on create it records a timestamp, installs a custom
 * action-bar title view and collects a connectivity view model's offline flow to show or dismiss
 * an indefinite snackbar. Title setters write into the custom view's search_bar TextView when one
 * exists, and fall back to the platform title otherwise. Permission status combines the runtime
 * check with a per-permission first-time flag in default shared preferences, which callers set
 * through firstTimeAskingPermission after asking. The web helpers read an HTML template from
 * assets, put the content into its placeholder and load the result against the asset folder as
 * base URL.
 */
package com.evnodex.android.maasa.activities

import android.app.Activity
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager

import com.evnodex.android.maasa.mvvm.ConnectivityViewModel
import com.evnodex.android.maasa.mvvm.ConnectivityViewModelFactory
import com.evnodex.maasa.android.R
import com.google.android.material.snackbar.Snackbar

import java.util.Date

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

abstract class AbstractActivity : AppCompatActivity() {

    companion object {

        /**
         * Status codes returned by getPermissionStatus.
         */
        const val GRANTED = 0
        const val DENIED = 1
        const val BLOCKED = 2
        const val NEVER_ASKED = 3
    }

    protected val logTag = this::class.simpleName
    protected val sharedPreferences: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(this) }

    /**
     * Creation time in epoch milliseconds, set in onCreate.
     */
    protected var timestamp: Long = 0
    /**
     * Last content passed to loadWebViewData, kept so that identical content is not loaded again.
     */
    protected var webData: String? = null
    private var snackBar: Snackbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        timestamp = Date().time

        // Runs before any title is set, so later setTitle calls find the custom view.
        initializeActionBar()
        supportActionBar?.setHomeActionContentDescription(R.string.back)

        // The delegate creates the activity-scoped view model on first access inside the
        // collector.
        val connectivityViewModel by viewModels<ConnectivityViewModel> { ConnectivityViewModelFactory(this) }

        lifecycleScope.launch {
            // collectLatest drops handling of an older value when a newer one arrives.
            connectivityViewModel.dismissibleOffline.collectLatest { offline ->
                if (offline) {
                    // Prevents stacking a second snackbar while one is visible.
                    if (snackBar?.isShown != true) {
                        snackBar =
                            Snackbar
                                .make(
                                    findViewById(android.R.id.content),
                                    getString(R.string.snackbar_offline_note),
                                    Snackbar.LENGTH_INDEFINITE,
                                )
                                .setActionTextColor(ContextCompat.getColor(this@AbstractActivity, R.color.colorWhite))
                        snackBar?.setAction(android.R.string.ok) {
                            snackBar?.dismiss()
                            connectivityViewModel.wasDismissed()
                        }
                        snackBar?.show()
                    }
                } else {
                    // Safe-call makes this a no-op when no snackbar was ever created.
                    snackBar?.dismiss()
                }
            }
        }
    }

    override fun setTitle(titleResId: Int) {
        setTitle(getString(titleResId))
    }

    /**
     * Checks in order: if the flag is still unset, NEVER_ASKED; else if no rationale should be
     * shown, BLOCKED; else DENIED. For example, after the flag is cleared and the user picks
     * "don't ask again", the rationale is false, so the result is BLOCKED.
     */
    fun getPermissionStatus(activity: Activity, androidPermissionName: String): Int {
        if (ContextCompat.checkSelfPermission(activity, androidPermissionName) != PackageManager.PERMISSION_GRANTED) {
            if (isFirstTimeAskingPermission(androidPermissionName)) {
                return NEVER_ASKED
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, androidPermissionName)) {
                return BLOCKED
            } else {
                return DENIED
            }
        }

        return GRANTED
    }

    /**
     * The permission name itself is the preference key.
     */
    fun firstTimeAskingPermission(permission: String, isFirstTime: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(permission, isFirstTime)
        editor.apply()
    }

    fun setContentDescription(title: String) {
        supportActionBar?.let {
            it.customView?.let {
                // super targets AppCompatActivity.setTitle(CharSequence), so this does not recurse
                // into the override below.
                super.setTitle(title)
            }
        }
    }

    /**
     * With a custom view, text goes to search_bar and the platform title is set via
     * setContentDescription; a null title becomes the string "null" there.
     */
    override fun setTitle(title: CharSequence?) {
        var customTitle = false

        supportActionBar?.customView?.let {
            it.findViewById<TextView>(R.id.search_bar).text = title
            customTitle = true
        }

        if (!customTitle) {
            super.setTitle(title)
        }

        setContentDescription(title.toString())
    }

    /**
     * A null fragment throws from the !! assertion, which is not caught; only
     * IllegalStateException, for example a commit after state was saved, is swallowed.
     */
    protected fun setFragment(fragment: Fragment?, containerViewId: Int = android.R.id.content) {
        if (!isFinishing) {
            try {
                val transaction = supportFragmentManager.beginTransaction()

                transaction.replace(containerViewId, fragment!!)
                transaction.commit()
            } catch (e: IllegalStateException) {
                // Ignore a transaction that can't be committed
            }
        }
    }

    protected fun loadWebViewData(webView: WebView, webViewData: String, anchor: String? = null) {
        // If the template cannot be read, webData is still updated, so the same content is not
        // retried.
        if (webViewData == webData) {
            return
        }
        webData = webViewData
        webView.settings.defaultTextEncodingName = "utf-8"
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        readFile("WebRez/CommonDetailTemplate.html")
                ?.replace(getString(R.string.common_detail_content), webViewData)
                ?.let {
                    // The anchor becomes a URL fragment on the base URL, for example "#top".
                    val anchorName = if (anchor != null) "#$anchor" else ""
                    webView.loadDataWithBaseURL("file:///android_asset/WebRez/$anchorName", it, "text/html", "utf-8", null)
                }
    }

    /**
     * Unlike loadWebViewData, this does not check or update webData, so every call reloads.
     */
    protected fun loadBreakingNewsWebViewData(webView: WebView, webViewData: String, anchor: String? = null, isRedBreakingNews: Boolean = false) {

        webView.settings.defaultTextEncodingName = "utf-8"
        webView.settings.javaScriptEnabled = true

        var template = readFile("WebRez/CommonDetailTemplate.html")

        if (isRedBreakingNews) {
            // The red variant replaces the common template and sets a matching background.
            template = readFile("WebRez/RedDetailTemplate.html")
            webView.setBackgroundColor(Color.parseColor("#C60044"))
        } else {
            webView.setBackgroundColor(Color.parseColor("#FFDEDFE1"))
        }

        template
                ?.replace(getString(R.string.common_detail_content), webViewData)
                ?.let {
                    val anchorName = if (anchor != null) "#$anchor" else ""
                    webView.loadDataWithBaseURL("file:///android_asset/WebRez/$anchorName", it, "text/html", "utf-8", null)
                }
    }

    /**
     * Set up action bar to include a custom layout
     */
    protected open fun initializeActionBar() {
        val actionBar = supportActionBar

        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayShowCustomEnabled(true)
            val actionBarLayout = layoutInflater.inflate(R.layout.actionbar_title, null)
            actionBarLayout.findViewById<TextView>(R.id.search_bar).setOnClickListener { onClickActionBarTitle() }
            actionBar.customView = actionBarLayout
        }
    }

    /**
     * No-op hook that subclasses override to react to taps on the custom title.
     */
    protected open fun onClickActionBarTitle() {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home/up button acts like back.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    }

    private fun isFirstTimeAskingPermission(permission: String): Boolean {
        // Defaults to true when the permission was never stored.
        return sharedPreferences.getBoolean(permission, true)
    }

    /**
     * Returns null after any failure, which makes the callers skip loading.
     */
    private fun readFile(fileName: String): String? {
        try {
            return assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
