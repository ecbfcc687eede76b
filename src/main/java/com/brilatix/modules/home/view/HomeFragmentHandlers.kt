/*
 * Each class wraps one callback that HomeFragment attaches to a view, an adapter or an animator,
 * and forwards the event. Clicks and scrolling go to the fragment's presenter, refresh and banner
 * clicks go to fragment methods, and animation updates go straight to the view the listener was
 * built with. Handlers that reach the fragment's viewHolder read it through nullable access, so
 * they do nothing while it is null.
 */
package com.brilatix.modules.home.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.graphics.ColorUtils
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brilatix.core.utils.extensions.toTransitionPair
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.CategoryInfoEntity
import com.brilatix.modules.home.adapter.NestedScrollViewOnScrollListenerAdapter

// The listeners HomeFragment hands its views and adapters.

typealias AppBarOffsetListener = HomeFragmentOffsetChangedListener

typealias ModuleClickHandler = HomeFragmentOnClickHandler

/**
 * When a view is given, it becomes the article transition's shared element under the name
 * toTransitionPair gives it. With no view, the article opens without a shared element.
 */
class CategoryItemClickHandler(private val fragment: HomeFragment) : (CategoryInfoEntity, View?) -> Unit {
    override fun invoke(article: CategoryInfoEntity, view: View?) =
        fragment.presenter.handleArticleClick(article, view?.toTransitionPair()?.let { mapOf(it) } ?: emptyMap())
}

/** A category's "view all": the category in Discover. */
class CategoryActionHandler(private val fragment: HomeFragment) : (CategoryDataEntity) -> Unit {
    override fun invoke(category: CategoryDataEntity) = fragment.presenter.handleViewAllClick(category)
}

class ViewAllClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.presenter.handleViewAllModulesClick()
}

/**
 * After each load-more, the adapter asks for nothing more until the fragment calls dataLoaded, or
 * stopLoadingOnEmptyResult to end paging.
 */
class HomeScrollListener(private val fragment: HomeFragment) : NestedScrollViewOnScrollListenerAdapter() {
    override fun onLoadMore() = fragment.presenter.loadNextCategories()
}

/** Pulling down reloads the whole screen. */
class SwipeRefreshHandler(private val fragment: HomeFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // The spinner stops at once rather than when the reloaded data arrives.
        fragment.viewHolder?.swipeRefreshLayout?.isRefreshing = false
        fragment.updateDefaultBuilding()
    }
}

/** Tints the toolbar's icons from the first colour (expanded) to the second (collapsed) as the logo collapses. */
class TuneCollapsedToolbarListener(
    private val isNeedChangeToolbar: Boolean,
    private val fragment: HomeFragment,
    private val firstColor: Int,
    private val secondColor: Int
) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        if (!isNeedChangeToolbar) return
        // blendARGB mixes each channel linearly: progress 0 gives firstColor, 1 gives secondColor,
        // and 0.5 gives the midpoint of each channel.
        val color = ColorUtils.blendARGB(firstColor, secondColor, progress)
        // Only the navigation icon is tinted. SRC_IN keeps the icon's shape and replaces its
        // colours with color.
        fragment.viewHolder?.homeToolbar?.navigationIcon?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}

/** Shows the header fully once the screen has settled. */
class InitialScrollRunnable(private val fragment: HomeFragment) : Runnable {
    override fun run() {
        // Animates the app bar fully open, which brings the logo's collapse progress back to 0.
        fragment.viewHolder?.homeAppbar?.setExpanded(true, true)
    }
}

/**
 * Both dialog buttons do the same thing: they only dismiss the dialog.
 */
object GoBackClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}

object OkClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}

class BannerClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.hideCacheBanner()
}

/**
 * The animator must produce Int colours, as ValueAnimator.ofArgb does. Any other value type fails
 * the cast.
 */
class CardColorUpdateListener(private val card: CardView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) = card.setCardBackgroundColor(animator.animatedValue as Int)
}

class CacheBannerAnimatorListener(private val card: CardView) : AnimatorListenerAdapter() {
    /**
     * The banner becomes visible as the animation starts, so a hidden banner shows from the first
     * frame.
     */
    override fun onAnimationStart(animator: Animator) {
        card.visibility = View.VISIBLE
    }
}

/**
 * The animator must produce Float values, for example ofFloat(0f, 1f) for a fade-in. A null view
 * is skipped.
 */
class AlphaUpdateListener(private val view: View?) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        view?.alpha = animator.animatedValue as Float
    }
}
