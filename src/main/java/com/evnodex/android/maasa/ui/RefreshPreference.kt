/*
 * Settings row that shows a refresh button, an offline message or a sync progress bar, depending
 * on isOnline and syncProgress. Setting either property recomputes the shown state and isEnabled,
 * updating the captured views once they are bound. Confirming the dialog opened from the row calls
 * callSync. Each bind also shows the last refresh text stored in shared preferences.
 */
package com.evnodex.android.maasa.ui

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.evnodex.android.maasa.data.usecase.CountryUseCase
import com.evnodex.maasa.android.R

class RefreshPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : Preference(context, attrs, defStyleAttr) {
    /**
     * Must be assigned before the user confirms the dialog, since reading an uninitialized
     * lateinit property throws.
     */
    lateinit var callSync: () -> Unit
    private var refreshText: TextView? = null
    private var progressBar: ProgressBar? = null
    private var lastRefreshed: TextView? = null
    private var canceled = false

    var isOnline = true
        set(value) {
            field = value
            checkSynchronizeProgress()
        }

    var syncProgress = 0f
        set(value) {
            field = value
            checkSynchronizeProgress()
        }

    private fun setProgressBar(value: ProgressBar?) {
        progressBar = value
        // Uses a 0..1000 scale so a fractional syncProgress maps to a fine-grained bar.
        progressBar?.max = 1000
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        refreshText = holder.itemView.findViewById<TextView>(R.id.button_text)
        // The view fields stay null until the first bind, so the state set before it is shown here.
        setProgressBar(holder.itemView.findViewById<ProgressBar>(R.id.progressBar))
        checkSynchronizeProgress()
        lastRefreshed = holder.itemView.findViewById(R.id.last_refresh)
        // When no timestamp is stored, the label is hidden rather than shown empty.
        val lastUpdate = sharedPreferences.getString(CountryUseCase.LAST_REFRESHED, null)
        if (lastUpdate != null) {
            lastRefreshed?.text = context.getString(R.string.refreshed, lastUpdate)
            lastRefreshed?.visibility = View.VISIBLE
        } else {
            lastRefreshed?.visibility = View.GONE
        }
        // The listener is set again on each bind, replacing the one on a reused item view.
        holder.itemView.findViewById<ConstraintLayout>(R.id.refresh_button).setOnClickListener {
            Log.e(TAG, "ON SYNCHRONIZE")
            // Refresh is offered only while enabled: online and no sync in progress.
            if (isEnabled) {
                showRefreshDialog(context.getString(R.string.refresh_all), context.getString(R.string.refresh_all_summary))
            }
        }
    }

    private fun checkSynchronizeProgress() {
        canceled = false
        // Offline takes priority over progress. Progress strictly between 0 and 1 means a sync is
        // running and disables the row. A progress of 0 or 1, or a value outside that range, shows
        // the refresh button.
        isEnabled = if (!isOnline) {
            refreshText?.setText(R.string.offline_setting)
            refreshText?.visibility = View.VISIBLE
            progressBar?.visibility = View.GONE
            false
        } else if (syncProgress > 0f && syncProgress < 1f) {
            refreshText?.visibility = View.GONE
            progressBar?.visibility = View.VISIBLE
            // With max 1000, syncProgress 0.25 gives progress 250.
            progressBar?.progress = (syncProgress * 1000).toInt()
            false
        } else {
            refreshText?.setText(R.string.refreshNow)
            refreshText?.visibility = View.VISIBLE
            progressBar?.visibility = View.GONE
            true
        }
    }

    private fun showRefreshDialog(title: String, message: String) {
        AlertDialog.Builder(context)
                .setMessage(message)
                .setTitle(title)
                .setCancelable(true)
                .setPositiveButton(R.string.go) { dialog, _ ->
                    dialog.dismiss()
                    // Runs after the dialog is dismissed; the cancel button and cancelling by back
                    // or an outside touch only close the dialog.
                    callSync()
                }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
                .show()
    }

    companion object {
        private val TAG: String = RefreshPreference::class.java.simpleName
    }
}
