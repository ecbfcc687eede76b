package com.brilatix.modules.discover.adapter

import android.view.View
import com.brilatix.core.services.ColorsProvider
import com.brilatix.core.services.FontsProvider
import com.brilatix.entities.homecontent.CategoryInfoEntity
import com.brilatix.modules.home.adapter.ArticlesAdapter

/** Discover's article grid: the article tiles of Home, in the text colour; bigger in the recent-news variant. */
class DiscoverArticleAdapter(
    listener: (CategoryInfoEntity, View?) -> Unit,
    fontsProvider: FontsProvider,
    private val colorsProvider: ColorsProvider,
    private val isRecentNewsVariantEnabled: Boolean
) : ArticlesAdapter(listener, fontsProvider) {

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.title.setTextColor(colorsProvider.defaultTextColor)
        holder.title.textSize = if (isRecentNewsVariantEnabled) 18f else 14f
    }
}
