/*
 * Shows the building's office policy and a day's booking count, and lets the user step a day back
 * or forward or open the booking form. Clicks go to the presenter, and each day change calls
 * presenter.loadData with a date worked out from presenter.date. Results come back through
 * onDataLoadSuccess, which keeps the policy for the details and link buttons. Localized strings
 * arrive separately through setLocalization and are stored, because the create button and the
 * booked line read them later.
 */
package com.brilatix.modules.officecapacitynative.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brilatix.app.HqoApplication
import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.databinding.FragmentOfficeCapacityBinding
import com.brilatix.entities.officecapacity.OfficeAgreementPolicyEntity
import com.brilatix.entities.officecapacity.OfficeMetadataEntity
import com.brilatix.modules.officecapacitynative.contract.OfficeCapacityContract
import com.brilatix.modules.officecapacitynative.di.DaggerOfficeCapacityComponent
import com.brilatix.modules.officecapacitynative.presenter.OfficeCapacityPresenter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The office-capacity overview: the building's office policy, with its details and link, and how many of the office's
 * places are booked on a day (today first, then the day before or after); its button opens the booking form for it.
 */
class OfficeCapacityFragment : BaseFragment<OfficeCapacityPresenter, OfficeCapacityContract.View, FragmentOfficeCapacityBinding>(),
    OfficeCapacityContract.View {

    /**
     * Stays null until setLocalization runs, so a create click before then passes a null title and
     * a load before then leaves the booked line empty.
     */
    var localizedStrings: Map<String, String>? = null
    /**
     * Holds the policy from the latest successful load; until one arrives, taps on the details and
     * link buttons do nothing.
     */
    private var policy: OfficeAgreementPolicyEntity? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentOfficeCapacityBinding
        get() = FragmentOfficeCapacityBinding::inflate

    override val viewForBind: OfficeCapacityContract.View
        get() = this

    override fun injectDependencies() {
        // Passes this fragment into the component factory, which makes it available to the
        // injected router.
        DaggerOfficeCapacityComponent.factory().create((requireActivity().application as HqoApplication).component, this).inject(this)
    }

    /**
     * setLocalization uses the first five keys; BOOKED is only read in onDataLoadSuccess, as a
     * format string.
     */
    override fun getLocalizationKeys(): List<String> = listOf(ATTENDANCE_REQUEST, POLICY_DETAILS, OPEN_LINK, PREVIOUS_DAY, NEXT_DAY, BOOKED)

    /**
     * The listeners are attached before super.onViewCreated, and the first load runs after it, for
     * the day presenter.date already holds.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.createRequest.setOnClickListener { presenter.handleCreateClick(localizedStrings?.get(ATTENDANCE_REQUEST)) }
        binding.policyDetails.setOnClickListener { policy?.let(presenter::handlePolicyDetailsClick) }
        // The link works only when both a policy and its url are present, which matches the button
        // being hidden when url is null.
        binding.policyLink.setOnClickListener { policy?.let { policy -> policy.url?.let { presenter.handleUrlClick(it, policy.title) } } }
        // The offsets are relative to presenter.date; Calendar.add on DAY_OF_MONTH rolls over
        // month and year, so -1 from the first of a month gives the last day of the month before.
        binding.previousDay.setOnClickListener { loadDay(-1) }
        binding.nextDay.setOnClickListener { loadDay(1) }
        super.onViewCreated(view, savedInstanceState)
        presenter.loadData(presenter.date)
    }

    /** The day that many days from the one last asked for. */
    private fun loadDay(offset: Int) =
        presenter.loadData(Calendar.getInstance().apply { time = presenter.date; add(Calendar.DAY_OF_MONTH, offset) }.time)

    /**
     * Keeps the whole map so later callbacks can read keys that have no fixed view here.
     */
    override fun setLocalization(texts: Map<String, String>) {
        localizedStrings = texts
        binding.createRequest.text = texts[ATTENDANCE_REQUEST]
        binding.policyDetails.text = texts[POLICY_DETAILS]
        binding.policyLink.text = texts[OPEN_LINK]
        binding.previousDay.text = texts[PREVIOUS_DAY]
        binding.nextDay.text = texts[NEXT_DAY]
    }

    /**
     * The date passed in comes back from the load, so the date label shows the day that was
     * actually loaded.
     */
    override fun onDataLoadSuccess(officeCapacity: OfficeMetadataEntity, policy: OfficeAgreementPolicyEntity, date: Date) {
        hideLoading()
        this.policy = policy
        binding.policyTitle.text = policy.title
        binding.policyText.text = policy.text
        binding.policyLink.setVisible(policy.url != null)
        // The date uses the device locale, with the full weekday name, the day, the full month
        // name and a four-digit year.
        binding.date.text = SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(date)
        // The localized text is a format string filled with the booked count and then the
        // capacity, each 0 when null; with "%d of %d booked", 12 and 40 give "12 of 40 booked".
        binding.booked.text = localizedStrings?.get(BOOKED)?.format(officeCapacity.requestsCount ?: 0, officeCapacity.capacity ?: 0)
    }

    override fun applyColors() {
        // The policy details, link, day buttons and create button keep their own text colors; only
        // these four text views are recolored.
        listOf(binding.policyTitle, binding.policyText, binding.date, binding.booked).forEach { it.setTextColor(colorsProvider.defaultTextColor) }
        binding.createRequest.setBackgroundColor(primaryColor)
    }

    override fun applyFonts() {
        fontsProvider.bodyBoldFont.applyToViews(binding.policyTitle)
        fontsProvider.bodyFont.applyToViews(binding.policyText, binding.policyDetails, binding.policyLink, binding.previousDay,
            binding.date, binding.nextDay, binding.booked, binding.createRequest)
    }

    /**
     * Both loading methods use the activity-wide progress indicator rather than one inside this
     * layout.
     */
    override fun showLoading() = showActivityProgress(true)

    override fun hideLoading() = showActivityProgress(false)

    /**
     * ATTENDANCE_REQUEST, POLICY_DETAILS, OPEN_LINK and DATE_FORMAT are public so that other
     * classes can reuse them; the remaining keys are used only here.
     */
    companion object {
        const val ATTENDANCE_REQUEST = "Office_Requests_Attendance_Request"
        const val POLICY_DETAILS = "Office_Requests_Policy_Details"
        const val OPEN_LINK = "Office_Requests_Open_Link"
        private const val PREVIOUS_DAY = "Office_Requests_Previous_Day"
        private const val NEXT_DAY = "Office_Requests_Next_Day"
        private const val BOOKED = "Office_Requests_Booked"
        const val DATE_FORMAT = "EEEE d MMMM yyyy"

        fun newInstance() = OfficeCapacityFragment()
    }
}
