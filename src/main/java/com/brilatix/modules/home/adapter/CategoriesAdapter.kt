/*
 * Lists categories vertically, each row a header of title and view-all link over a horizontal list
 * of its articles, built in code without a layout file. Each row gets its own ArticlesAdapter on
 * every bind, fed with the category's contents and sharing the article click callback. Localized
 * strings can arrive after creation; setLocalizedStrings stores them and rebinds every row so the
 * link text updates.
 */
package com.brilatix.modules.home.adapter

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brilatix.core.services.ColorsProvider
import com.brilatix.core.services.FontsProvider
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.CategoryInfoEntity

/**
 * Content categories, each a title with its "view all" action over a row of its articles.
 */
class CategoriesAdapter(
    private val onArticleClick: (CategoryInfoEntity, View?) -> Unit,
    private val onViewAllClick: (CategoryDataEntity) -> Unit,
    private val primaryColor: Int,
    private val fontsProvider: FontsProvider,
    private var localizedStrings: Map<String, String>?,
    private val colorsProvider: ColorsProvider,
    private val isHomeScreenUIRefreshEnabled: Boolean
) : ListAdapter<CategoryDataEntity, CategoriesAdapter.CategoryViewHolder>(CATEGORY_DIFF) {

    fun setLocalizedStrings(localizedStrings: Map<String, String>?) {
        this.localizedStrings = localizedStrings
        // A full refresh is needed because the link text is set only in bind, and the diff would
        // see no changed item.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CategoryViewHolder(LinearLayout(parent.context))

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) = holder.bind(getItem(position))

    inner class CategoryViewHolder(private val layout: LinearLayout) : RecyclerView.ViewHolder(layout) {
        private val title = TextView(layout.context)
        private val viewAll = TextView(layout.context)
        private val articles = RecyclerView(layout.context)

        // Views are built once per holder here; bind only changes the texts, the click target and
        // the article adapter.
        init {
            layout.orientation = LinearLayout.VERTICAL
            // Rows span the list's width and wrap their height.
            layout.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val header = LinearLayout(layout.context)
            // Zero width with weight 1 lets the title take all the space the view-all link leaves.
            header.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            header.addView(viewAll)
            layout.addView(header)
            layout.addView(articles)
            articles.layoutManager = LinearLayoutManager(layout.context, LinearLayoutManager.HORIZONTAL, false)
            // Title size in sp: 20 with the home UI refresh, 18 otherwise.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isHomeScreenUIRefreshEnabled) 20f else 18f)
            title.setTextColor(colorsProvider.defaultTextColor)
            viewAll.setTextColor(primaryColor)
            applyToViews(fontsProvider.bodyBoldFont, title)
        }

        fun bind(category: CategoryDataEntity) {
            title.text = category.name
            // Falls back to the literal "See all" when the strings or the key are missing.
            viewAll.text = localizedStrings?.get("Home_Screen_see_more") ?: "See all"
            viewAll.setOnClickListener { onViewAllClick(category) }
            // A new adapter per bind means a recycled row drops its old article list rather than
            // diffing against it.
            articles.adapter = ArticlesAdapter(onArticleClick, fontsProvider).apply { submitList(category.contents) }
        }
    }

    private companion object {
        val CATEGORY_DIFF = object : DiffUtil.ItemCallback<CategoryDataEntity>() {
            override fun areItemsTheSame(oldItem: CategoryDataEntity, newItem: CategoryDataEntity) = oldItem.uuid == newItem.uuid

            override fun areContentsTheSame(oldItem: CategoryDataEntity, newItem: CategoryDataEntity) = oldItem == newItem
        }
    }
}
