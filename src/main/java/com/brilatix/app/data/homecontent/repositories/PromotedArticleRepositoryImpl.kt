/*
 * Reuses the base promoted article repository with the injected preferences, service and DAO, and
 * supplies only the remote load, which passes a null building uuid on as an empty string.
 */
package com.brilatix.app.data.homecontent.repositories

import android.content.SharedPreferences
import com.brilatix.app.data.homecontent.database.dao.PromotedArticlesDao
import com.brilatix.app.data.homecontent.services.HomeScreenContentApiService
import javax.inject.Inject

@Suppress("DEPRECATION")
class PromotedArticleRepositoryImpl @Inject constructor(
    sharedPreferences: SharedPreferences,
    service: HomeScreenContentApiService,
    articlesDao: PromotedArticlesDao
) : BasePromotedArticleRepositoryImpl(sharedPreferences, service, articlesDao) {

    override fun loadRemotePromotedArticle(buildingUuid: String?) = loadPromotedArticle(buildingUuid.orEmpty())
}
