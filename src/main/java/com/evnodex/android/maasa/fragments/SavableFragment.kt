/*
 * The fragment saves whatever getDataId returns, and after a recreation getData returns that saved
 * value, not the activity's id. A subclass that overrides getDataId to track another id therefore
 * gets that id back from getData once it is restored.
 */
package com.evnodex.android.maasa.fragments

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.evnodex.android.maasa.activities.SavableAbstractActivity

/**
 * Keeps the id of getDataId() in the saved state. Until a saved id exists, getData() gives the id
 * of the screen the fragment is in.
 */
abstract class SavableFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    private var savedData: String? = null

    fun getData(): String? = savedData ?: (activity as? SavableAbstractActivity)?.data

    open fun getDataId(): String? = getData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedData = savedInstanceState?.getString(DATA_KEY)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(DATA_KEY, getDataId())
    }

    companion object {
        /**
         * This is the same string as the activity's key, but it goes into the fragment's own saved
         * bundle, so the two values do not collide.
         */
        private const val DATA_KEY = "PASS_DATA_KEY"
    }
}
