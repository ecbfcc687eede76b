package com.brilatix.modules.articleview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import com.brilatix.entities.homecontent.CategoryInfoEntity

/** An article of the building's content, opened from Home, Discover, Spotlight or a deep link. */
class ArticleViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val article = intent.getSerializableExtra(ARTICLE) as CategoryInfoEntity?
        setContentView(TextView(this).apply {
            setPadding(48, 48, 48, 48)
            text = article?.articleName ?: article?.uuid
        })
    }

    companion object {
        const val ARTICLE = "article"

        /** The article's views named in sharedElements move over into the article screen. */
        fun navigate(activity: Activity?, article: CategoryInfoEntity, sharedElements: Map<View, String>) {
            activity ?: return
            val pairs = sharedElements.map { (view, name) -> androidx.core.util.Pair(view, name) }.toTypedArray()
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *pairs)
            activity.startActivity(Intent(activity, ArticleViewActivity::class.java).putExtra(ARTICLE, article), options.toBundle())
        }
    }
}
