/*
 * Lists the companies of the default building as plain text rows in a scroll view, built in code
 * without a layout file or presenter. It first gets the building uuid from the app component's
 * provider, then that building's companies, and adds one row per company under a title row.
 * Tapping a row opens that company's details in this screen's place. The load is disposed together
 * with the view.
 */
package com.brilatix.modules.companies

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.brilatix.app.HqoApplication
import com.brilatix.modules.companydetails.view.CompanyDetailsFragment
import com.brilatix.modules.email.router.showNext
import io.reactivex.disposables.Disposable
import timber.log.Timber

/** The companies of the user's building, by name, under the trait's title; a name opens the company's details. */
class CompaniesFragment : Fragment() {

    /**
     * The running load, kept so that onDestroyView can stop it.
     */
    private var load: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ScrollView(requireContext()).apply {
            setBackgroundColor(Color.WHITE)
            // The single child that onViewCreated casts back to and fills.
            addView(LinearLayout(context).apply { orientation = LinearLayout.VERTICAL })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = (view as ScrollView).getChildAt(0) as LinearLayout
        // The title comes from the arguments, and its size is in sp.
        list.addView(row(requireArguments().getString(TITLE)).apply { textSize = TITLE_SIZE })
        val component = (requireActivity().application as HqoApplication).component
        // The building uuid comes first, then that building's companies. An error at either step
        // is logged with Timber, and no rows are added.
        load = component.defaultBuildingUuidProvider().getDefaultBuildingUuid
            .flatMap { component.companiesRepository().getAllCompanies(it) }
            .subscribe({ companies ->
                if (this.view == null) return@subscribe
                // Each company's uuid goes to the details screen.
                companies.forEach { company ->
                    list.addView(row(company.name).apply { setOnClickListener { showNext(CompanyDetailsFragment.newInstance(company.uuid)) } })
                }
            }, Timber::e)
    }

    override fun onDestroyView() {
        // Stops a load that's still running, so it adds no rows to a discarded view.
        load?.dispose()
        load = null
        super.onDestroyView()
    }

    private fun row(text: String?) = TextView(requireContext()).apply {
        this.text = text
        // Padding in pixels on all four sides.
        setPadding(PADDING, PADDING, PADDING, PADDING)
    }

    companion object {
        private const val TITLE = "title"
        private const val TITLE_SIZE = 20f
        private const val PADDING = 32

        fun newInstance(title: String?) = CompaniesFragment().apply { arguments = bundleOf(TITLE to title) }
    }
}

/** The building's companies take this screen's place in its container (view all's COMPANIES route). */
fun Fragment.showCompanies(title: String?) {
    if (isAdded) showNext(CompaniesFragment.newInstance(title))
}
