/*
 * Sends a tapped Spotlight article to the article screen, started from the hosting fragment's
 * activity with the tapped views passed on as shared elements for the transition.
 */
package com.brilatix.modules.spotlight.router

import android.view.View
import com.brilatix.entities.homecontent.CategoryInfoEntity
import com.brilatix.modules.articleview.ArticleViewActivity
import com.brilatix.modules.spotlight.contract.SpotlightContract
import com.brilatix.modules.spotlight.view.SpotlightFragment
import javax.inject.Inject

class SpotlightRouter @Inject constructor(private val fragment: SpotlightFragment) : SpotlightContract.Router {

    override fun openArticle(article: CategoryInfoEntity, sharedElements: Map<View, String>) =
        ArticleViewActivity.navigate(fragment.activity, article, sharedElements)
}
