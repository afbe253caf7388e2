/*
 * Base for country pages that show the country's picture in a pager with tab dots, keeping the
 * current country from an activity-scoped CountryViewModel. onViewCreated first hands the view
 * model to onViewModelSet, then collects the country flow for the view's lifetime. It stores each
 * country and passes it to setCountryData, which subclasses extend.
 */
package com.evnodex.android.maasa.fragments

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.evnodex.android.maasa.adapters.CustomPagerAdapter
import com.evnodex.android.maasa.data.model.Country
import com.evnodex.android.maasa.mvvm.CountryViewModel
import com.evnodex.android.maasa.mvvm.CountryViewModelFactory
import com.evnodex.maasa.android.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

abstract class CountryPictureFragment(@LayoutRes contentLayoutId: Int) : SavableFragment(contentLayoutId) {
    var country: Country? = null
    private var mediator: TabLayoutMediator? = null

    /**
     * Shared by fragments of the same activity; the factory runs only when the activity holds no
     * such view model yet. It takes the id from country if set, otherwise from getData(), which
     * must then be non-null.
     */
    protected val countryViewModel: CountryViewModel by activityViewModels {
        CountryViewModelFactory(country?.countryId ?: getData()!!)
    }

    /**
     * Throws if called before the first country emission has set country.
     */
    override fun getDataId(): String? = country!!.countryId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onViewModelSet(countryViewModel)

        viewLifecycleOwner.lifecycleScope.launch {
            countryViewModel.country.collectLatest { country ->
                this@CountryPictureFragment.country = country
                setCountryData(view, country)
            }
        }
    }

    protected open fun onViewModelSet(viewModel: CountryViewModel) {}

    protected open fun setCountryData(view: View, country: Country) {
        val tabLayout = view.findViewById<TabLayout>(R.id.layout_dots)

        // Holds zero or one URL, since only pictureUrl is used.
        val images = listOfNotNull(country.pictureUrl)

        // hide dots if there are no images
        tabLayout.visibility = if (images.isEmpty()) View.INVISIBLE else View.VISIBLE

        view.findViewById<ViewPager2>(R.id.pager_notes).adapter = CustomPagerAdapter(images)

        // The mediator of the previous emission is detached before a new one is attached.
        mediator?.detach()
        mediator = TabLayoutMediator(tabLayout, view.findViewById(R.id.pager_notes)) { tab, _ ->
            view.findViewById<ViewPager2>(R.id.pager_notes).setCurrentItem(tab.position, true)
        }.also { it.attach() }
    }
}
