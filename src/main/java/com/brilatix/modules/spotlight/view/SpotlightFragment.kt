/*
 * Shows Spotlight's categories in a vertical list, with the toolbar titled from the "title"
 * argument. Dependencies come from a Dagger component built on the application's component, and
 * viewForBind hands this fragment to the presenter as its view. The presenter then pushes
 * categories, errors and localized texts back through the contract's View methods. An article tap
 * goes back to the presenter together with the tapped view as a shared-element pair. A change of
 * default building empties the list and runs the presenter's loading again.
 */
package com.brilatix.modules.spotlight.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.brilatix.app.HqoApplication
import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.core.utils.extensions.toTransitionPair
import com.brilatix.databinding.FragmentSpotlightBinding
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.modules.home.adapter.CategoriesAdapter
import com.brilatix.modules.main.ChildFragmentCallback
import com.brilatix.modules.main.ParentFragmentCallback
import com.brilatix.modules.spotlight.contract.SpotlightContract
import com.brilatix.modules.spotlight.di.DaggerSpotlightComponent
import com.brilatix.modules.spotlight.presenter.SpotlightPresenter

/** The Spotlight tab: the building's secondary content by category, titled with the building's name for it. */
class SpotlightFragment : BaseFragment<SpotlightPresenter, SpotlightContract.View, FragmentSpotlightBinding>(),
    SpotlightContract.View, ParentFragmentCallback {

    /**
     * Holds the latest texts from setLocalization. The adapter reads this only when it is created,
     * so texts that arrive later reach it through setLocalizedStrings. showError reads it on every
     * call.
     */
    private var localizedStrings: Map<String, String>? = null
    /**
     * Built on first access, which onViewCreated triggers. The click lambda turns the tapped view
     * into a single shared-element entry, or into an empty map when there is no view. The second
     * lambda does nothing.
     */
    private val adapter by lazy {
        CategoriesAdapter(
            { article, view -> presenter.handleArticleClick(article, view?.toTransitionPair()?.let { mapOf(it) } ?: emptyMap()) },
            {}, primaryColor, fontsProvider, localizedStrings, colorsProvider, false
        )
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSpotlightBinding
        get() = FragmentSpotlightBinding::inflate

    override val viewForBind: SpotlightContract.View
        get() = this

    override val subscribeToConnectivityChanges: Boolean
        get() = false

    override fun injectDependencies() {
        DaggerSpotlightComponent.factory().create((requireActivity().application as HqoApplication).component, this).inject(this)
    }

    /**
     * The list and toolbar are set up before super.onViewCreated runs, so the base class's
     * handling finds them ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.spotlightToolbar.title = arguments?.getString("title")
        binding.spotlightCategories.layoutManager = LinearLayoutManager(requireContext())
        binding.spotlightCategories.adapter = adapter
        (parentFragment as? ChildFragmentCallback)?.let {
            it.enableHomeButton(binding.spotlightToolbar)
            it.initDrawer(binding.spotlightToolbar)
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getLocalizationKeys(): List<String> = listOf("Home_Screen_see_more", "error_unable_to_update_home_screen")

    override fun setLocalization(texts: Map<String, String>) {
        localizedStrings = texts
        adapter.setLocalizedStrings(texts)
    }

    /**
     * Hides an earlier error first, so a successful reload clears a failure message. The submitted
     * list replaces whatever the adapter showed.
     */
    override fun showCategories(categories: List<CategoryDataEntity>) {
        binding.spotlightError.setVisible(false)
        adapter.submitList(categories)
    }

    override fun showError() {
        // Uses a fixed English text when localization has not arrived yet or lacks the key.
        binding.spotlightError.text = localizedStrings?.get("error_unable_to_update_home_screen") ?: "Spotlight could not be loaded"
        binding.spotlightError.setVisible(true)
    }

    /**
     * Submitting null empties the list, so the previous building's categories are not shown while
     * the presenter loads the new ones.
     */
    override fun updateDefaultBuilding() {
        adapter.submitList(null)
        presenter.onViewCreated()
    }

    override fun showLoading() = Unit

    override fun hideLoading() = Unit

    override fun applyColors() = binding.spotlightToolbar.setTitleTextColor(colorsProvider.defaultTextColor)

    override fun applyFonts() = Unit
}
