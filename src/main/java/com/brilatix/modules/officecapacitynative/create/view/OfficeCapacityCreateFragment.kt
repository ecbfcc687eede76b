/*
 * The day comes from the arguments, and the form's values go to the presenter. setLocalization
 * must run before setData, since it creates both adapters that setData fills. The priority
 * adapter's callback stores the pick in priority, and the terms adapter keeps the accepted uuids.
 * submit reads both to decide between sending and validation mode.
 */
package com.brilatix.modules.officecapacitynative.create.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.brilatix.app.HqoApplication
import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.databinding.FragmentOfficeCapacityCreateBinding
import com.brilatix.entities.officecapacity.OfficeAgreementEntity
import com.brilatix.entities.officecapacity.OfficePriorityEntity
import com.brilatix.entities.userinfo.UserInfoEntity
import com.brilatix.modules.officecapacitynative.create.adapter.OfficeCapacityPriorityAdapter
import com.brilatix.modules.officecapacitynative.create.adapter.OfficeCapacityTermsAdapter
import com.brilatix.modules.officecapacitynative.create.contract.OfficeCapacityCreateContract
import com.brilatix.modules.officecapacitynative.create.di.DaggerOfficeCapacityCreateComponent
import com.brilatix.modules.officecapacitynative.create.presenter.OfficeCapacityCreatePresenter
import com.brilatix.modules.officecapacitynative.view.OfficeCapacityFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The booking form for an office day: the user, department and reason, a priority to pick and the company's
 * agreements to accept. It sends the request only with a priority and every agreement accepted; otherwise the pickers
 * mark what is missing.
 */
internal class OfficeCapacityCreateFragment :
    BaseFragment<OfficeCapacityCreatePresenter, OfficeCapacityCreateContract.View, FragmentOfficeCapacityCreateBinding>(),
    OfficeCapacityCreateContract.View {

    /**
     * Both are assigned in setLocalization; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var priorityAdapter: OfficeCapacityPriorityAdapter
    lateinit var termsAdapter: OfficeCapacityTermsAdapter
    /**
     * Written only by the priority adapter's callback; while it is null, submitConditionsMet is
     * false.
     */
    var priority: OfficePriorityEntity? = null
    private var localizedStrings: Map<String, String> = emptyMap()

    /** The day the overview showed. */
    val date: Date
        get() = Date(requireArguments().getLong(ARGUMENT_DATE))

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentOfficeCapacityCreateBinding
        get() = FragmentOfficeCapacityCreateBinding::inflate

    override val viewForBind: OfficeCapacityCreateContract.View
        get() = this

    override fun injectDependencies() {
        // Builds the component from the app component and this fragment, then injects;
        // requireActivity needs the fragment attached.
        DaggerOfficeCapacityCreateComponent.factory().create((requireActivity().application as HqoApplication).component, this).inject(this)
    }

    /**
     * Keys for setLocalization; the last two are the link labels used by the agreement rows.
     */
    override fun getLocalizationKeys(): List<String> = listOf(DEPARTMENT, REASON, PRIORITY, AGREEMENTS, SUBMIT, VALIDATION, REQUEST_SENT,
        OfficeCapacityFragment.POLICY_DETAILS, OfficeCapacityFragment.OPEN_LINK)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws if the fragment was made without arguments; a null title leaves
        // the header empty.
        binding.requestTitle.text = requireArguments().getString(ARGUMENT_TITLE)
        binding.priorityList.layoutManager = LinearLayoutManager(requireContext())
        binding.termsList.layoutManager = LinearLayoutManager(requireContext())
        binding.submitRequest.setOnClickListener { submit() }
        super.onViewCreated(view, savedInstanceState)
    }

    /** The pickers are made here: their rows need the texts, which come before the user and the choices. */
    override fun setLocalization(texts: Map<String, String>) {
        // Kept for handleBookingCreated, which reads the sent message later.
        localizedStrings = texts
        binding.departmentInputField.hint = texts[DEPARTMENT]
        binding.reasonInputField.hint = texts[REASON]
        binding.priorityLabel.text = texts[PRIORITY]
        binding.termsLabel.text = texts[AGREEMENTS]
        binding.submitRequest.text = texts[SUBMIT]
        binding.validationMessage.text = texts[VALIDATION]
        // Each call makes new adapters, dropping any lists and picks held by earlier ones.
        priorityAdapter = OfficeCapacityPriorityAdapter({ priority = it }, primaryColor, fontsProvider, colorsProvider)
            .also { binding.priorityList.adapter = it }
        // The first callback does nothing, links open with no title, and policy taps go straight
        // to the presenter; the texts let rows label their links.
        termsAdapter = OfficeCapacityTermsAdapter({}, texts, { presenter.handleUrlClick(it, null) }, presenter::handlePolicyDetailsClick,
            primaryColor, fontsProvider, colorsProvider).also { binding.termsList.adapter = it }
    }

    override fun setUserInfo(userInfo: UserInfoEntity?) {
        // For example, first name F, last name L and email E give "F L" and "E" on two lines; with
        // no names the first line is empty, and with a null email only the name line shows.
        binding.userName.text = listOfNotNull(listOfNotNull(userInfo?.firstName, userInfo?.lastName).joinToString(" "), userInfo?.email)
            .joinToString("\n")
    }

    override fun setData(priorities: List<OfficePriorityEntity>, agreements: List<OfficeAgreementEntity>) {
        // Needs setLocalization to have created both adapters first.
        priorityAdapter.submitList(priorities)
        termsAdapter.submitList(agreements)
    }

    override fun handleBookingCreated() {
        // A missing key leaves the text empty.
        binding.requestSent.text = localizedStrings[REQUEST_SENT]
        binding.requestSent.setVisible(true)
    }

    /**
     * True only with a priority and as many selected uuids as agreement rows. For example, 2 of 3
     * accepted gives 2 != 3, so false; with no agreements, a priority alone passes, since 0 == 0.
     */
    fun submitConditionsMet() = priority != null && termsAdapter.selectedUuid.size == termsAdapter.itemCount

    /** The department, the day, the arrival (the day too), the priority's id, the reason and the accepted agreements. */
    private fun submit() {
        // A valid tap also hides a validation message left from an earlier tap.
        val isValid = submitConditionsMet()
        binding.validationMessage.setVisible(!isValid)
        if (isValid) {
            // The day string uses the device's time zone and the timestamp uses UTC, so an instant
            // at local midnight in a zone two hours ahead of UTC gives that day in the first
            // string but 22:00 of the previous day in the second.
            presenter.handleSubmitClick(
                binding.departmentInputField.text.toString(),
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date),
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date),
                priority?.id,
                binding.reasonInputField.text.toString(),
                termsAdapter.selectedUuid
            )
        } else {
            // Both adapters enter validation mode and are fully rebound, so every row repaints
            // with the missing-choice colours.
            termsAdapter.enableValidationMode()
            termsAdapter.notifyDataSetChanged()
            priorityAdapter.enableValidationMode()
            priorityAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Titles and labels take the text colour; the submit button is filled with the primary colour.
     */
    override fun applyColors() {
        listOf(binding.requestTitle, binding.userName, binding.priorityLabel, binding.termsLabel, binding.requestSent)
            .forEach { it.setTextColor(colorsProvider.defaultTextColor) }
        binding.submitRequest.setBackgroundColor(primaryColor)
    }

    override fun applyFonts() {
        fontsProvider.bodyBoldFont.applyToViews(binding.requestTitle, binding.priorityLabel, binding.termsLabel)
        fontsProvider.bodyFont.applyToViews(binding.userName, binding.departmentInputField, binding.reasonInputField,
            binding.validationMessage, binding.submitRequest, binding.requestSent)
    }

    /**
     * Progress is shown at activity level while the presenter works.
     */
    override fun showLoading() = showActivityProgress(true)

    override fun hideLoading() = showActivityProgress(false)

    /**
     * newInstance stores the date as epoch milliseconds and the date property rebuilds it, so the
     * form works on the exact instant it was given.
     */
    companion object {
        private const val ARGUMENT_TITLE = "title"
        private const val ARGUMENT_DATE = "date"
        // Keys of the localized texts requested in getLocalizationKeys.
        private const val DEPARTMENT = "Office_Requests_Department"
        private const val REASON = "Office_Requests_Reason"
        private const val PRIORITY = "Office_Requests_Priority"
        private const val AGREEMENTS = "Office_Requests_Agreements"
        private const val SUBMIT = "Office_Requests_Submit"
        private const val VALIDATION = "Office_Requests_Validation"
        private const val REQUEST_SENT = "Office_Requests_Request_Sent"

        fun newInstance(title: String?, date: Date) =
            OfficeCapacityCreateFragment().apply { arguments = bundleOf(ARGUMENT_TITLE to title, ARGUMENT_DATE to date.time) }
    }
}
