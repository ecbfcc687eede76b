package com.brilatix.modules.home.router

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.brilatix.core.modules.connectivity.noconnection.view.NoConnectionDialogFragment
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.CategoryInfoEntity
import com.brilatix.entities.trait.TraitEntity
import com.brilatix.modules.articleview.ArticleViewActivity
import com.brilatix.modules.home.contract.HomeContract
import com.brilatix.modules.home.view.HomeFragment
import com.brilatix.modules.main.view.MainFragment
import javax.inject.Inject
import timber.log.Timber

/** Home's navigation; what leaves the tab (Discover, utility buttons) goes through the main screen. */
class HomeRouter @Inject constructor(private val fragment: HomeFragment) : HomeContract.Router {

    private val mainFragment: MainFragment?
        get() = fragment.parentFragment as? MainFragment

    override fun openModule(trait: TraitEntity, arguments: Bundle?) {
        mainFragment?.router?.openUtilityButtonAction(trait, arguments ?: Bundle())
    }

    override fun openArticle(article: CategoryInfoEntity, sharedElements: Map<View, String>) =
        ArticleViewActivity.navigate(fragment.activity, article, sharedElements)

    override fun openDiscoverWithCategory(category: CategoryDataEntity) {
        mainFragment?.presenter?.handleViewAllClick(category)
    }

    override fun openViewAllModules() = Timber.w("The view-all utility buttons screen is not part of this build")

    override fun openWebPage(url: String) = fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    override fun showNoConnectionDialog(fragmentManager: FragmentManager, onDismissListener: DialogInterface.OnDismissListener?,
                                        repeatCallback: () -> Unit) {
        NoConnectionDialogFragment.findInFragmentManager(fragmentManager)?.hideLoading()
            ?: NoConnectionDialogFragment.show(fragmentManager, onDismissListener, repeatCallback)
    }

    override fun hideNoConnectionDialog(fragmentManager: FragmentManager) {
        NoConnectionDialogFragment.findInFragmentManager(fragmentManager)?.dismiss()
    }
}
