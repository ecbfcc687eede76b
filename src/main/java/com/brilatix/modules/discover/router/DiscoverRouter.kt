/*
 * Turns discover-screen navigation requests into Android actions on the host activity, a
 * FragmentManager or an activity result launcher. The injected DiscoverFragment supplies the
 * activity used to finish the screen or open the article view. Filters go out through the launcher
 * the caller passes in, packed in a Bundle under a key that DiscoverFragment reads back under the
 * same string. The no-connection dialog is always looked up in the given FragmentManager before it
 * is dismissed or shown.
 */
package com.brilatix.modules.discover.router

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.brilatix.core.modules.connectivity.noconnection.view.NoConnectionDialogFragment
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.CategoryInfoEntity
import com.brilatix.modules.articleview.ArticleViewActivity
import com.brilatix.modules.discover.contract.DiscoverContract
import com.brilatix.modules.discover.view.DiscoverFragment
import javax.inject.Inject

class DiscoverRouter @Inject constructor(val fragment: DiscoverFragment): DiscoverContract.Router {

    override fun finish() {
        // The activity is null while the fragment is detached, and then nothing is finished.
        fragment.activity?.finish()
    }

    override fun hideNoConnectionDialog(fragmentManager: FragmentManager) {
        // When no dialog is found, this does nothing.
        NoConnectionDialogFragment.findInFragmentManager(fragmentManager)?.dismiss()
    }

    override fun openFilter(
        selectedFilters: List<CategoryDataEntity>?,
        activityResultLauncher: ActivityResultLauncher<Bundle>
    ) {
        // A null filter list is stored in the Bundle as a null value under the key.
        activityResultLauncher.launch(
            bundleOf(
                SELECTED_FILTER_CATEGORIES_KEY to selectedFilters
            )
        )
    }

    /**
     * Only the item and the shared elements reach ArticleViewActivity, so deeplinkData has no
     * effect here.
     */
    override fun openNativeItem(
        item: CategoryInfoEntity,
        deeplinkData: Bundle?,
        sharedElements: Map<View, String>
    ) = ArticleViewActivity.navigate(fragment.activity, item, sharedElements)

    /**
     * Web items open the same native article view as native items.
     */
    override fun openWebItem(
        item: CategoryInfoEntity,
        deeplinkData: Bundle?,
        sharedElements: Map<View, String>
    ) = openNativeItem(item, deeplinkData, sharedElements)

    override fun showNoConnectionDialog(
        fragmentManager: FragmentManager,
        dismissListener: DialogInterface.OnDismissListener?,
        repeatCallback: () -> Unit
    ) {
        with(NoConnectionDialogFragment.findInFragmentManager(fragmentManager)) {
            // An existing dialog only has its loading state hidden; a new dialog is shown when the
            // lookup returns null.
            this?.hideLoading() ?: NoConnectionDialogFragment.show(
                fragmentManager,
                dismissListener,
                repeatCallback
            )
        }
    }

    private companion object {
        /**
         * Must stay equal to the key DiscoverFragment uses to read the filter result.
         */
        const val SELECTED_FILTER_CATEGORIES_KEY = "selected_filter_categories"
    }
}
