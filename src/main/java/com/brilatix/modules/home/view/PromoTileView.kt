package com.brilatix.modules.home.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.brilatix.entities.homecontent.CategoryInfoEntity

/** The promoted article's tile on Home: its title, opening the article when tapped. */
class PromoTileView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    /** The refreshed home screen shows the tile bigger. */
    fun setPromotedArticle(article: CategoryInfoEntity, isHomeScreenUIRefreshEnabled: Boolean, onClick: (CategoryInfoEntity) -> Unit) {
        text = article.articleName
        textSize = if (isHomeScreenUIRefreshEnabled) 22f else 18f
        setOnClickListener { onClick(article) }
    }

    fun setFont(typeface: Typeface) {
        this.typeface = typeface
    }
}
