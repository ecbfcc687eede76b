/*
 * Shows one company, found by the uuid in its arguments. The presenter loads it and hands it back
 * through loadCompanyInfoSuccessAction, which fills in the name and address and wires the buttons
 * to presenter calls. The localized texts label the website, map and action buttons. Until the
 * company arrives, this code sets no click handlers and the action button stays hidden.
 */
package com.brilatix.modules.companydetails.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.brilatix.app.HqoApplication
import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.databinding.FragmentCompanyDetailsBinding
import com.brilatix.entities.company.CompanyEntity
import com.brilatix.modules.companydetails.contract.CompanyDetailsContract
import com.brilatix.modules.companydetails.di.DaggerCompanyDetailsComponent
import com.brilatix.modules.companydetails.presenter.CompanyDetailsPresenter

/** A company of the building: its name and address, its website, its place on the map and its action link if it has one. */
class CompanyDetailsFragment : BaseFragment<CompanyDetailsPresenter, CompanyDetailsContract.View, FragmentCompanyDetailsBinding>(),
    CompanyDetailsContract.View {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCompanyDetailsBinding
        get() = FragmentCompanyDetailsBinding::inflate

    override val viewForBind: CompanyDetailsContract.View
        get() = this

    override fun injectDependencies() {
        DaggerCompanyDetailsComponent.factory().create((requireActivity().application as HqoApplication).component, this).inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Hidden until a loaded company turns out to have an action URL.
        binding.companyAction.setVisible(false)
        super.onViewCreated(view, savedInstanceState)
        // A missing uuid becomes an empty string rather than null.
        presenter.loadCompanyInfo(requireArguments().getString(COMPANY_UUID).orEmpty())
    }

    override fun getLocalizationKeys(): List<String> = listOf(WEBSITE, MAP, ACTION)

    override fun setLocalization(texts: Map<String, String>) {
        binding.companyWebsite.text = texts[WEBSITE]
        binding.companyMap.text = texts[MAP]
        binding.companyAction.text = texts[ACTION]
    }

    override fun loadCompanyInfoSuccessAction(company: CompanyEntity) {
        binding.companyName.text = company.name
        binding.companyAddress.text = company.address1
        // The handlers capture the loaded company, so a later load replaces them with the newer
        // one.
        binding.companyWebsite.setOnClickListener { presenter.handleCompanyUrlClick(company) }
        binding.companyMap.setOnClickListener { presenter.handleCompanyMapClick(company) }
        // A company with no actionUrl keeps the button hidden. One with a URL shows it, and a
        // click passes that URL to the presenter.
        binding.companyAction.setVisible(company.actionUrl != null)
        company.actionUrl?.let { url -> binding.companyAction.setOnClickListener { presenter.handleActionClick(url) } }
    }

    override fun applyColors() = binding.companyName.setTextColor(colorsProvider.defaultTextColor)

    override fun applyFonts() = fontsProvider.headerFont.applyToViews(binding.companyName)

    override fun showLoading() = showActivityProgress(true)

    override fun hideLoading() = showActivityProgress(false)

    companion object {
        private const val COMPANY_UUID = "company_uuid"
        private const val WEBSITE = "company_details_website"
        private const val MAP = "company_details_map"
        private const val ACTION = "company_details_action"

        // A null uuid is stored as it is and read back as an empty string in onViewCreated.
        fun newInstance(companyUuid: String?) = CompanyDetailsFragment().apply { arguments = bundleOf(COMPANY_UUID to companyUuid) }
    }
}
