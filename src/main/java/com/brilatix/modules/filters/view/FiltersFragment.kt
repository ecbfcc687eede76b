/*
 * Shows the filter categories as a wrapping chip list and forwards taps, clear-all and
 * show-results to the presenter, which owns the selected set. The presenter pushes back the loaded
 * categories, header titles and localized strings. This view keeps the strings, so clear-all can
 * restore the section title without another lookup. Preselected categories arrive as fragment
 * arguments and reach presenter and adapter only once the loaded list is set.
 */
package com.brilatix.modules.filters.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.applanga.android.Applanga
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.brilatix.R
import com.brilatix.app.HqoApplication
import com.brilatix.core.modules.view.fragments.BaseToolbarFragment
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.core.utils.extensions.enableBackButton
import com.brilatix.core.utils.extensions.getRippleDrawable
import com.brilatix.core.utils.extensions.setColorToViews
import com.brilatix.databinding.FragmentFiltersBinding
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.modules.filters.adapter.FiltersAdapter
import com.brilatix.modules.filters.contract.FiltersContract
import com.brilatix.modules.filters.di.DaggerFiltersComponent
import com.brilatix.modules.filters.di.FiltersComponent
import com.brilatix.modules.filters.presenter.FiltersPresenter

class FiltersFragment :
    BaseToolbarFragment<FiltersPresenter, FiltersContract.View, FragmentFiltersBinding>(),
    FiltersContract.View {

    override val viewForBind: FiltersContract.View
        get() = this

    override val toolbarId: Int = R.id.toolbar
    override fun injectDependencies() {
        component.inject(this)
    }

    /**
     * Built on first use from the application's component, so the fragment must be attached and
     * its application must be HqoApplication, or the cast throws.
     */
    private val component: FiltersComponent by lazy {
        DaggerFiltersComponent
            .factory()
            .create(
                (activity?.application as HqoApplication).component,
                this
            )
    }
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFiltersBinding =
        FragmentFiltersBinding::inflate

    /**
     * Null until setLocalization runs, so before then clear-all reads null for the section title.
     */
    @VisibleForTesting
    private var localizedStrings: Map<String, String>?  = null

    override fun applyColors() = with(binding) {
        val textColor = colorsProvider.getDefaultTextColor()
        collapsing.setExpandedTitleColor(textColor)
        collapsing.setCollapsedTitleTextColor(textColor)

        val viewsForColor: Array<TextView?> = arrayOf(filtersTitle)
        setColorToViews(textColor, *viewsForColor)
    }

    /**
     * Clear-all and the title use the regular body font, and the collapsed title and show-results
     * use the bold one. The expanded title changes only when a title font is provided.
     */
    override fun applyFonts(): Unit = with(binding) {
        val fonts: Array<TextView?> = arrayOf(clearAll, filtersTitle)
        applyToViews(fontsProvider.getBodyRegularFont(), *fonts)

        val bodyBoldFont = fontsProvider.getBodyBoldFont()
        collapsing.setCollapsedTitleTypeface(bodyBoldFont)
        applyToViews(bodyBoldFont, showResults)

        fontsProvider.getTitleFont()?.let {
            collapsing.setExpandedTitleTypeface(it)
        }
    }

    /**
     * These are the keys setLocalization reads; the presenter also fetches Filter_section_title
     * and FiltersView_multiple one at a time for header titles.
     */
    override fun getLocalizationKeys() = listOf(
        "Filter", "Clear_all", "Filter_section_title", "FiltersView_multiple", "Filter_Show_results"
    )

    private var filterItems: List<CategoryDataEntity>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as? AppCompatActivity)?.enableBackButton(binding.toolbar)

        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // Presenter and adapter each track the selection, so both are cleared. Recycled item views
        // are discarded before the adapter resets, and the header returns to the section title.
        binding.clearAll.setOnClickListener {
            presenter.resetFilters()
            binding.filtersList.recycledViewPool.clear()
            (binding.filtersList.adapter as? FiltersAdapter)?.resetFilter()
            Applanga.setText(binding.filtersTitle, localizedStrings?.get("Filter_section_title"))
        }

        binding.showResults.background =
            requireContext().getRippleDrawable(primaryColor)
        binding.showResults.setOnClickListener {
            presenter.applyFilters()
        }
    }

    override fun hideLoading() {
        showActivityProgress(false)
    }

    override fun showLoading() {
        showActivityProgress(true)
    }

    /**
     * Each call builds a new start-aligned FlexboxLayoutManager and adapter, replacing any earlier
     * ones.
     */
    override fun setFiltersItems(items: List<CategoryDataEntity>) {
        filterItems = items
        val layoutManager = FlexboxLayoutManager(requireContext())
        layoutManager.justifyContent = JustifyContent.FLEX_START
        binding.filtersList.layoutManager = layoutManager
        binding.filtersList.adapter =
            FiltersAdapter(
                onClick = {
                    presenter.onItemClick(it)
                },
                fontsProvider = fontsProvider
            ).apply {
                submitList(filterItems)
            }

        // Arguments stay on the fragment, so every call re-applies the preselection, and the
        // presenter adds to its set without clearing it. Presenter and adapter both get the list,
        // so their selections start equal.
        arguments?.getParcelableArrayList<CategoryDataEntity>("selected_filter_categories")?.let {
            presenter.setPreselectedFilters(it)
            (binding.filtersList.adapter as? FiltersAdapter)?.setPreselectedCategories(it)
        }
    }

    override fun setFiltersTitle(title: String) {
        Applanga.setText(binding.filtersTitle, title)
    }

    override fun setLocalization(localizedStrings: Map<String, String>) {
        // The strings are stored for clear-all; a missing key yields null text.
        this.localizedStrings = localizedStrings
        binding.collapsing.title = localizedStrings["Filter"]
        Applanga.setText(binding.filtersTitle, localizedStrings["Filter_section_title"])
        Applanga.setText(binding.clearAll, localizedStrings["Clear_all"])
        Applanga.setText(binding.showResults, localizedStrings["Filter_Show_results"])
    }

    companion object {

        /**
         * A null list is stored as a null value under the key, so setFiltersItems finds nothing to
         * preselect.
         */
        fun newInstance(filterItems: List<CategoryDataEntity>?) = FiltersFragment().apply {
            arguments = bundleOf("selected_filter_categories" to filterItems)
        }
    }
}
