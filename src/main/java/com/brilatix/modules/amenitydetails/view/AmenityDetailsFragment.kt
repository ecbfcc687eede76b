/*
 * Shows one amenity from the arguments that open() packs from a TraitEntity. onViewCreated fills
 * in the title and description. Only when the url argument is not blank does it show the action
 * button, with a PaymentsAdapterClickListener built from this fragment, the uuid, the
 * micro-frontend flag and the url. onActionButtonClicked opens CombinedWebViewActivity with the
 * title. The presenter is injected through a component built from the application's component. The
 * BaseView callbacks are all no-ops because the screen has no localized texts, colors or loading
 * state of its own.
 */
package com.brilatix.modules.amenitydetails.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.brilatix.app.HqoApplication
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.databinding.FragmentAmenityDetailsBinding
import com.brilatix.entities.trait.TraitEntity
import com.brilatix.modules.amenitydetails.di.DaggerAmenityDetailsComponent
import com.brilatix.modules.amenitydetails.presenter.AmenityDetailsPresenter
import com.brilatix.modules.email.router.showNext
import com.brilatix.modules.payment.adapter.PaymentsAdapterClickListener
import com.brilatix.modules.webview.combined.view.CombinedWebViewActivity

/**
 * An amenity (the building's amenities module): its title and description, and, when it has an address, a button
 * that opens it in the app's web view (a mini app's as one) once the click is tracked.
 */
class AmenityDetailsFragment : BaseFragment<AmenityDetailsPresenter, BaseView, FragmentAmenityDetailsBinding>(), BaseView {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAmenityDetailsBinding
        get() = FragmentAmenityDetailsBinding::inflate

    override val viewForBind: BaseView
        get() = this

    /**
     * Read from the arguments on each access; it is null when the trait had no text.
     */
    private val title get() = requireArguments().getString(TITLE)

    override fun injectDependencies() {
        DaggerAmenityDetailsComponent.factory().create((requireActivity().application as HqoApplication).component).inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        binding.amenityTitle.text = title
        binding.amenityDescription.text = arguments.getString(DESCRIPTION)
        // A null, empty or whitespace-only url leaves the button as the layout defines it, with no
        // click listener.
        arguments.getString(URL)?.takeIf { it.isNotBlank() }?.let { url ->
            binding.amenityAction.setVisible(true)
            // A missing uuid becomes an empty string, and a missing flag reads as false.
            binding.amenityAction.setOnClickListener(PaymentsAdapterClickListener(this, arguments.getString(UUID).orEmpty(),
                arguments.getBoolean(IS_MICRO_FRONTEND), url))
        }
    }

    fun onActionButtonClicked(isMicroFrontend: Boolean, actionValue: String) =
        CombinedWebViewActivity.open(activity, actionValue, title, isMicroFrontend)

    override fun getLocalizationKeys(): List<String> = emptyList()

    override fun setLocalization(texts: Map<String, String>) = Unit

    override fun applyColors() = Unit

    override fun applyFonts() = Unit

    override fun showLoading() = Unit

    override fun hideLoading() = Unit

    companion object {
        private const val UUID = "uuid"
        private const val TITLE = "title"
        private const val DESCRIPTION = "description"
        private const val URL = "url"
        private const val IS_MICRO_FRONTEND = "is_micro_frontend"

        /** Over the screen given, in its place; back returns to it. */
        fun open(over: Fragment, trait: TraitEntity) {
            // A detached fragment cannot show the next screen, so the call is dropped.
            if (!over.isAdded) return
            val screen = AmenityDetailsFragment().apply {
                arguments = bundleOf(UUID to trait.uuid, TITLE to trait.text, DESCRIPTION to trait.description, URL to trait.url,
                    IS_MICRO_FRONTEND to (trait.type == "MICROFRONTEND"))
            }
            over.showNext(screen)
        }
    }
}
