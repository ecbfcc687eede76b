/*
 * Shows the discover screen: a two-column grid of articles, a horizontal strip of active filters,
 * and an empty-state group, while DiscoverPresenter makes the decisions. The order of lifecycle
 * calls matters here. onCreate registers the filter result launcher, onAttach takes the parent
 * fragment as its ChildFragmentCallback, and onViewCreated builds the article adapter that setList
 * and updateDefaultBuilding later fill. Taps on the filter button, articles and filter chips, as
 * well as the filter activity's result, go to the presenter. The presenter then drives the screen
 * through the View methods below.
 */
package com.brilatix.modules.discover.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.applanga.android.Applanga
import com.brilatix.R
import com.brilatix.app.HqoApplication
import com.brilatix.core.modules.view.fragments.BaseToolbarFragment
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.core.utils.extensions.setSingleClickListener
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.core.utils.extensions.toTransitionPair
import com.brilatix.databinding.FragmentDiscoverBinding
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.CategoryInfoEntity
import com.brilatix.modules.discover.adapter.DiscoverArticleAdapter
import com.brilatix.modules.discover.adapter.FilterItemAdapter
import com.brilatix.modules.discover.contract.DiscoverContract
import com.brilatix.modules.discover.di.DaggerDiscoverComponent
import com.brilatix.modules.discover.di.DiscoverComponent
import com.brilatix.modules.discover.presenter.DiscoverPresenter
import com.brilatix.modules.filters.contract.FilterActivityResultContract
import com.brilatix.modules.main.ChildFragmentCallback
import com.brilatix.modules.main.ParentFragmentCallback

class DiscoverFragment :
    BaseToolbarFragment<DiscoverPresenter, DiscoverContract.View, FragmentDiscoverBinding>(),
    DiscoverContract.View, ParentFragmentCallback {

    /**
     * Assigned in onCreate, because registerForActivityResult must run before the fragment is
     * started; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Bundle>

    override val viewForBind: DiscoverContract.View get() = this

    /**
     * Built on first use. It needs an attached activity whose application is HqoApplication, or
     * the cast throws.
     */
    private val component: DiscoverComponent by lazy {
        DaggerDiscoverComponent.factory()
            .create((activity?.application as HqoApplication).component, this)
    }

    /**
     * Both adapters stay null until displayFilters or onViewCreated creates them, and the safe
     * calls on them do nothing before then.
     */
    private var filterAdapter: FilterItemAdapter? = null
    private var adapter: DiscoverArticleAdapter? = null

    override val toolbarId = R.id.toolbar

    /**
     * These keys are resolved into the texts map passed to setLocalization.
     */
    override fun getLocalizationKeys(): List<String> =
        listOf(
            NAV_BOTTOM_DISCOVER_KEY,
            FILTER_KEY,
            DISCOVER_NO_CONTENT_KEY,
            NO_FILTERS_RESULT_BODY_KEY,
            DISCOVER_CLEAR_FILTER_KEY
        )
    override val bindingInflater: (inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) -> FragmentDiscoverBinding
        get() = FragmentDiscoverBinding::inflate
    override val subscribeToConnectivityChanges: Boolean get() = false

    override val subscribeToBackPressedDispatcher: Boolean get() = false
    private var callback: ChildFragmentCallback? = null

    override fun injectDependencies() {
        component.inject(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if there is no parent fragment or the parent does not implement
        // ChildFragmentCallback.
        callback = parentFragment as ChildFragmentCallback
    }

    override fun onResume() {
        super.onResume()
        setDarkSystemBar(true)
    }

    override fun applyColors() {
        val textColor = colorsProvider.getDefaultTextColor()
        binding?.collapsing?.setExpandedTitleColor(textColor)
        binding?.collapsing?.setCollapsedTitleTextColor(textColor)
    }

    override fun applyFonts() {
        applyToViews(fontsProvider.bodyRegularFont, binding?.noContentBody)
        val bodyBoldFont = fontsProvider.bodyBoldFont
        applyToViews(bodyBoldFont, binding?.noContentTitle)
        binding?.collapsing?.setCollapsedTitleTypeface(bodyBoldFont)
        fontsProvider.getTitleFont()?.let { binding?.collapsing?.setExpandedTitleTypeface(it) }
    }

    override fun showLoading() = showActivityProgress(true)

    override fun hideLoading() = showActivityProgress(false)

    /**
     * The grid and the no-results group are never visible together: an empty list hides the grid
     * and shows the group.
     */
    override fun setList(list: List<CategoryInfoEntity>, animate: Boolean) {
        binding?.apply {
            recyclerView.setVisible(list.isNotEmpty())
            noResultsGroup.setVisible(list.isEmpty())
        }
        adapter?.submitList(list)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        callback?.let {
            // binding is non-null here because super.onViewCreated has already inflated it.
            it.enableHomeButton(binding!!.toolbar)
            it.initDrawer(binding!!.toolbar)
        }

        binding?.filter?.setSingleClickListener {
            presenter.handleOpenFilterClick(activityResultLauncher)
        }

        // The grid has two columns.
        binding?.recyclerView?.layoutManager = GridLayoutManager(requireContext(), 2)
        // A tapped view becomes a single shared-element pair for the transition; a null view gives
        // an empty map. The variant flag defaults to false when the preference is unset.
        adapter = DiscoverArticleAdapter(
            listener = { article, view ->
                presenter.handleItemClick(article, view?.toTransitionPair()?.let { mapOf(it) } ?: emptyMap())
            },
            fontsProvider = fontsProvider,
            colorsProvider = colorsProvider,
            isRecentNewsVariantEnabled = sharedPreferences.getBoolean("homescreen-ui-refresh", false)
        )
        binding?.recyclerView?.adapter = adapter
    }

    override fun showNoConnectionDialog(
        dismissListener: DialogInterface.OnDismissListener?,
        repeatCallback: () -> Unit
    ) {
        // Showing and hiding both use parentFragmentManager, so a later hide finds the dialog that
        // was shown.
        presenter.handleShowNoConnectionDialog(parentFragmentManager, dismissListener, repeatCallback)
    }

    override fun hideNoConnectionDialog() {
        presenter.handleHideNoConnectionDialog(parentFragmentManager)
    }

    override fun updateDefaultBuilding() {
        // Clears the old building's articles before the presenter reloads.
        adapter?.submitList(null)

        presenter.onViewCreated()
    }

    override fun setLocalization(texts: Map<String, String>) {
        binding?.apply {
            collapsing.title = texts[NAV_BOTTOM_DISCOVER_KEY]
            // filter and the no-content views are nullable binding fields and may be absent from
            // some layouts, so missing views are skipped.
            filter?.contentDescription = texts[FILTER_KEY]

            // A key missing from texts passes null as the text.
            noContentTitle?.let { Applanga.setText(it, texts[DISCOVER_NO_CONTENT_KEY]) }
            noContentBody?.let { Applanga.setText(it, texts[NO_FILTERS_RESULT_BODY_KEY]) }
        }
    }

    override fun setFiltersEnabledMark(isEnabled: Boolean) {
        // Example: isEnabled true shows ic_filter_check, false shows ic_filter_uncheck.
        val resId = if (isEnabled)
            R.drawable.ic_filter_check
        else R.drawable.ic_filter_uncheck

        binding?.filter?.setImageResource(resId)
    }

    override fun showFiltersList(show: Boolean) {
        binding?.filterOptionsList?.setVisible(show)
    }

    override fun displayFilters(filters: List<CategoryDataEntity>) {
        // The layout manager and adapter are created again on every call; tapping a chip asks the
        // presenter to delete that category.
        binding?.filterOptionsList?.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        filterAdapter = FilterItemAdapter { category ->
            presenter.deleteCategoryItem(category)
        }.also {
            binding?.filterOptionsList?.adapter = it
        }
        filterAdapter?.submitList(filters)
        // Makes the filter icon match the presenter's state after the new list is submitted.
        setFiltersEnabledMark(presenter.isFilterEnabled())
    }

    override fun resetFilters() {
        // Hides the strip before the presenter clears its filter state.
        showFiltersList(false)
        presenter.resetFilters()
    }

    fun setCategoryFilter(category: CategoryDataEntity) {
        presenter.setCategoryFilter(category)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback receives a nullable Bundle, and a missing Bundle or key gives the presenter
        // a null list.
        activityResultLauncher =
            registerForActivityResult(
                FilterActivityResultContract()
            ) { output ->
                presenter.handleSelectedFilters(
                    output?.getParcelableArrayList<CategoryDataEntity>(
                        SELECTED_FILTER_CATEGORIES_KEY
                    )
                )
            }
    }

    private companion object {
        const val NAV_BOTTOM_DISCOVER_KEY = "nav_bottom_Discover"
        const val FILTER_KEY = "Filter"
        /**
         * Must stay equal to the key DiscoverRouter uses when it packs the filters.
         */
        const val SELECTED_FILTER_CATEGORIES_KEY = "selected_filter_categories"

        const val DISCOVER_NO_CONTENT_KEY = "Discover_no_content"
        const val NO_FILTERS_RESULT_BODY_KEY = "No_filter_result_body"
        const val DISCOVER_CLEAR_FILTER_KEY = "Discover_Screen_Clear_Filter"
    }
}
