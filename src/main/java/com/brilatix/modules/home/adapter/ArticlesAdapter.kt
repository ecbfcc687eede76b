/*
 * Shows articles as padded text tiles in the body font, each opening its article through the click
 * callback with the tapped view. ListAdapter diffs new lists by UUID for identity and by equality
 * for content, so submitList updates only the changed tiles.
 */
package com.brilatix.modules.home.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brilatix.core.services.FontsProvider
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.entities.homecontent.CategoryInfoEntity

/** Articles as title tiles, each opening its article. */
open class ArticlesAdapter(
    private val onClick: (CategoryInfoEntity, View?) -> Unit,
    private val fontsProvider: FontsProvider
) : ListAdapter<CategoryInfoEntity, ArticlesAdapter.ArticleViewHolder>(ARTICLE_DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ArticleViewHolder(TextView(parent.context).apply {
        // Padding is in raw pixels, not dp.
        setPadding(24, 24, 24, 24)
        applyToViews(fontsProvider.bodyFont, this)
    })

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val article = getItem(position)
        holder.title.text = article.articleName
        // Each tile gets a transition name unique to its article UUID, which the opened screen can
        // match for a shared-element transition.
        holder.title.transitionName = "transition_article_image_${article.uuid}"
        holder.title.setOnClickListener { onClick(article, it) }
    }

    class ArticleViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    companion object {
        val ARTICLE_DIFF = object : DiffUtil.ItemCallback<CategoryInfoEntity>() {
            override fun areItemsTheSame(oldItem: CategoryInfoEntity, newItem: CategoryInfoEntity) = oldItem.uuid == newItem.uuid

            override fun areContentsTheSame(oldItem: CategoryInfoEntity, newItem: CategoryInfoEntity) = oldItem == newItem
        }
    }
}
