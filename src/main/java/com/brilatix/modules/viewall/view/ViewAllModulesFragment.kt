/*
 * Lists the building's traits in a vertical list under a toolbar. Dependencies come from a Dagger
 * component built on the application's component, with this fragment bound into it. A tap sends
 * the trait to the presenter along with whether it needs a connection. The presenter answers
 * through the View methods: setList fills the list, loading toggles the activity's progress,
 * no-connection dialogs go back through the presenter on the parent fragment manager, and phone,
 * SMS and e-mail requests become system intents. The toolbar's back arrow pops the parent fragment
 * manager's back stack.
 */
package com.brilatix.modules.viewall.view

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.applanga.android.Applanga
import com.brilatix.R
import com.brilatix.app.HqoApplication
import com.brilatix.core.modules.view.fragments.BaseToolbarFragment
import com.brilatix.core.services.GecinaIconsProvider
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.core.utils.extensions.setColorToViews
import com.brilatix.core.utils.extensions.startIfResolved
import com.brilatix.databinding.FragmentViewAllModulesBinding
import com.brilatix.entities.trait.TraitEntity
import com.brilatix.modules.home.adapter.utilitybuttons.HomeModuleAdapter
import com.brilatix.modules.viewall.contract.ViewAllModulesContract
import com.brilatix.modules.viewall.di.DaggerViewAllModulesComponent
import com.brilatix.modules.viewall.presenter.ViewAllModulesPresenter
import com.brilatix.utils.entities.isConnectionRequired
import javax.inject.Inject

/** All the building's traits (its apps), over the main screen; a tap opens one as its type says, back closes the list. */
class ViewAllModulesFragment :
    BaseToolbarFragment<ViewAllModulesPresenter, ViewAllModulesContract.View, FragmentViewAllModulesBinding>(),
    ViewAllModulesContract.View {

    /**
     * lateinit, so reading it before injectDependencies has run throws. The adapter first reads it
     * when it is created in onViewCreated.
     */
    @Inject
    lateinit var gecinaIconsProvider: GecinaIconsProvider

    /**
     * Created on first access in onViewCreated, after injection has filled the providers. Taps
     * from here always pass an empty shared-element map, and the adapter gets no localized
     * strings.
     */
    private val adapter by lazy {
        HomeModuleAdapter({ trait -> presenter.handleItemClick(trait, emptyMap(), trait.isConnectionRequired) },
            fontsProvider = fontsProvider, gecinaIconsProvider = gecinaIconsProvider, localizedStrings = null)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentViewAllModulesBinding
        get() = FragmentViewAllModulesBinding::inflate

    override val viewForBind: ViewAllModulesContract.View
        get() = this

    override val toolbarId: Int = R.id.toolbar

    /** Back pops this screen, which the main screen's fragment manager keeps on its back stack. */
    override val subscribeToBackPressedDispatcher: Boolean
        get() = false

    override fun injectDependencies() {
        DaggerViewAllModulesComponent.factory().create((requireActivity().application as HqoApplication).component, this).inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.modulesList.layoutManager = LinearLayoutManager(requireContext())
        binding.modulesList.adapter = adapter
        binding.toolbar.toolbar.setNavigationIcon(R.drawable.ic_back_arrow_black)
        // Pops the same back stack as the router's finish, so the arrow and a programmatic close
        // behave alike.
        binding.toolbar.toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getLocalizationKeys(): List<String> = listOf("Viewall_title")

    override fun setLocalization(texts: Map<String, String>) = Applanga.setText(binding.toolbar.webViewToolbarTitle, texts["Viewall_title"])

    override fun applyColors() = setColorToViews(colorsProvider.defaultTextColor, binding.toolbar.webViewToolbarTitle)

    override fun applyFonts() = applyToViews(fontsProvider.bodyBoldFont, binding.toolbar.webViewToolbarTitle)

    override fun showLoading() = showActivityProgress(true)

    override fun hideLoading() = showActivityProgress(false)

    override fun setList(list: List<TraitEntity>, animate: Boolean) = adapter.submitList(list)

    /**
     * Passes parentFragmentManager, the same manager hideNoConnectionDialog uses, so the router
     * can find and dismiss the dialog it showed.
     */
    override fun showNoConnectionDialog(dismissListener: DialogInterface.OnDismissListener?, repeatCallback: () -> Unit) =
        presenter.handleShowNoConnectionDialog(parentFragmentManager, dismissListener, repeatCallback)

    override fun hideNoConnectionDialog() = presenter.handleHideNoConnectionDialog(parentFragmentManager)

    /**
     * The string is parsed as it is, so it must already be a URI with its scheme, such as tel:….
     */
    override fun launchIntentForPhone(phone: String) = startIfResolved(Intent(Intent.ACTION_DIAL, Uri.parse(phone)))

    override fun launchIntentForSms(uri: String) = startIfResolved(Intent(Intent.ACTION_SENDTO, Uri.parse(uri)))

    /**
     * The address goes into EXTRA_EMAIL as a one-element array. The bare "mailto:" data narrows
     * SENDTO to mail apps.
     */
    override fun launchIntentForEmail(email: String) =
        startIfResolved(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_EMAIL, arrayOf(email)))

    companion object {
        fun newInstance() = ViewAllModulesFragment()
    }
}
