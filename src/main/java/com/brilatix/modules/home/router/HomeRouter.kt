/*
 * Turns Home's navigation requests into fragment and activity operations, relative to the
 * HomeFragment that Dagger supplies. Requests that go through the parent screen are silently
 * dropped when the fragment is not hosted in a MainFragment. Articles open as their own activity
 * with shared-element transitions, and web pages open through an ACTION_VIEW intent.
 */
package com.brilatix.modules.home.router

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.brilatix.R
import com.brilatix.core.modules.connectivity.noconnection.view.NoConnectionDialogFragment
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.CategoryInfoEntity
import com.brilatix.entities.trait.TraitEntity
import com.brilatix.modules.articleview.ArticleViewActivity
import com.brilatix.modules.home.contract.HomeContract
import com.brilatix.modules.home.view.HomeFragment
import com.brilatix.modules.main.view.MainFragment
import com.brilatix.modules.viewall.view.ViewAllModulesFragment
import javax.inject.Inject

/** Home's navigation; what leaves the tab (Discover, utility buttons) goes through the main screen. */
class HomeRouter @Inject constructor(private val fragment: HomeFragment) : HomeContract.Router {

    /**
     * The parent is looked up on each use, so this is null before the fragment is attached or when
     * the parent is any other fragment.
     */
    private val mainFragment: MainFragment?
        get() = fragment.parentFragment as? MainFragment

    override fun openModule(trait: TraitEntity, arguments: Bundle?) {
        // A null arguments bundle becomes an empty one, because the main router takes a non-null
        // bundle.
        mainFragment?.router?.openUtilityButtonAction(trait, arguments ?: Bundle())
    }

    override fun openArticle(article: CategoryInfoEntity, sharedElements: Map<View, String>) =
        ArticleViewActivity.navigate(fragment.activity, article, sharedElements)

    override fun openDiscoverWithCategory(category: CategoryDataEntity) {
        mainFragment?.presenter?.handleViewAllClick(category)
    }

    /** All the building's traits, in a list over the main screen; back closes it. */
    override fun openViewAllModules() {
        val main = mainFragment ?: return
        // The list is added on top of the main screen in the main screen's own manager, not in
        // place of it, and goes on the back stack so that back removes it.
        main.parentFragmentManager.beginTransaction().add(R.id.fragment_container, ViewAllModulesFragment.newInstance())
            .addToBackStack(null).commit()
    }

    /**
     * The url goes to whichever app handles ACTION_VIEW for it.
     */
    override fun openWebPage(url: String) = fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    override fun showNoConnectionDialog(fragmentManager: FragmentManager, onDismissListener: DialogInterface.OnDismissListener?,
                                        repeatCallback: () -> Unit) {
        // If a dialog is already shown, only its loading state is cleared, so a second dialog is
        // not stacked. Otherwise a new dialog is shown with the given listeners.
        NoConnectionDialogFragment.findInFragmentManager(fragmentManager)?.hideLoading()
            ?: NoConnectionDialogFragment.show(fragmentManager, onDismissListener, repeatCallback)
    }

    override fun hideNoConnectionDialog(fragmentManager: FragmentManager) {
        // This does nothing when no dialog is found.
        NoConnectionDialogFragment.findInFragmentManager(fragmentManager)?.dismiss()
    }
}
