/*
 * Base for a tab that lists vendors in pages. Subclasses supply the presenter and loadNextPage and
 * hand each page to addCompanies, which appends it to what the adapter already holds. A scroll
 * listener asks for another page when the list can no longer scroll down, and a vendor tap goes to
 * the parent fragment's presenter.
 */
package com.brilatix.orderahead.modules.common.companies.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.orderahead.databinding.FragmentCompaniesListBinding
import com.brilatix.orderahead.entities.vendor.VendorEntity
import com.brilatix.orderahead.modules.common.companies.adapter.CompanyAdapter
import com.brilatix.orderahead.modules.parent.view.OrderAheadParentFragment

/**
 * A tab of the order-ahead screen: its vendors, page after page as the list is scrolled to its end. A vendor opens
 * its menu on the order-ahead screen.
 */
abstract class CompaniesListFragment<P : BasePresenter, V : BaseView> : BaseFragment<P, V, FragmentCompaniesListBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCompaniesListBinding
        get() = FragmentCompaniesListBinding::inflate

    private val adapter by lazy {
        // Built on first use in onViewCreated; the cast requires this fragment's parent to be the
        // order-ahead parent fragment, otherwise the tap throws.
        CompanyAdapter({ (parentFragment as OrderAheadParentFragment).presenter.handleVendorClick(it) }, fontsProvider, colorsProvider)
    }

    abstract fun loadNextPage()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Direction 1 means downward, so any scroll event that leaves the list at its
                // bottom asks for the next page, and the request can repeat while the bottom stays
                // in view.
                if (!recyclerView.canScrollVertically(1)) loadNextPage()
            }
        })
    }

    /** Adds the page to the vendors shown. */
    fun addCompanies(companies: List<VendorEntity>) {
        binding.error.setVisible(false)
        // The adapter's current list is read-only, so a new list is built from the old rows plus
        // the page; for example, 20 shown plus 10 fetched gives 30 rows.
        adapter.submitList(adapter.currentList + companies)
    }

    fun showError() = binding.error.setVisible(true)

    override fun getLocalizationKeys(): List<String> = emptyList()

    override fun setLocalization(texts: Map<String, String>) = Unit

    override fun showLoading() = showActivityProgress(true)

    override fun hideLoading() = showActivityProgress(false)

    override fun applyColors() = Unit

    override fun applyFonts() = Unit
}
