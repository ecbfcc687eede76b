/*
 * Gathers the same twenty views from whichever of three generated layout bindings was inflated, so
 * the fragment and its handlers work with one type for all layouts. Each factory reads the
 * same-named binding properties in the same order. This only compiles while all three layouts keep
 * these ids with compatible view types. Adding a view means changing the constructor, all three
 * factories and all three layouts.
 */
package com.brilatix.modules.home.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brilatix.databinding.FragmentHomeBinding
import com.brilatix.databinding.FragmentHomeV1Binding
import com.brilatix.databinding.FragmentHomeV3Binding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

/** The views of whichever of the three Home layouts is shown. */
class HomeFragmentViewHolder(
    val homeAppbar: AppBarLayout,
    val homeCollapsing: CollapsingToolbarLayout,
    val homeToolbar: Toolbar,
    val homeTopLogo: ImageView,
    val homeBackdrop: ImageView,
    val homePortfolio: ImageView,
    val homeScreenBuildingLogo: ImageView,
    val circleCollapsedTarget: View,
    val homeScreenContentList: NestedScrollView,
    val homeScreenContentListContainer: ViewGroup,
    val homeTopModulesList: RecyclerView,
    val articlesSectionsList: RecyclerView,
    val swipeRefreshLayout: SwipeRefreshLayout,
    val buildingAppsTitle: TextView,
    val viewAllBuildingApps: TextView,
    val promoTileView: PromoTileView,
    val updateCacheBanner: View,
    val updateCacheBannerContainer: View,
    val bannerText: TextView,
    val bannerImage: ImageView
) {
    /**
     * The generated bindings are separate classes with no shared type for these views, so each
     * binding needs its own factory.
     */
    companion object {
        /**
         * Arguments are positional. Swapping two views of the same type, such as homeTopLogo and
         * homeBackdrop, still compiles but wires the wrong view.
         */
        fun fromFragmentHomeBinding(b: FragmentHomeBinding) = HomeFragmentViewHolder(
            b.homeAppbar, b.homeCollapsing, b.homeToolbar, b.homeTopLogo, b.homeBackdrop, b.homePortfolio,
            b.homeScreenBuildingLogo, b.circleCollapsedTarget, b.homeScreenContentList, b.homeScreenContentListContainer,
            b.homeTopModulesList, b.articlesSectionsList, b.swipeRefreshLayout, b.buildingAppsTitle, b.viewAllBuildingApps,
            b.promoTileView, b.updateCacheBanner, b.updateCacheBannerContainer, b.bannerText, b.bannerImage
        )

        /**
         * Keep this argument order identical to the other two factories.
         */
        fun fromFragmentHomeV1Binding(b: FragmentHomeV1Binding) = HomeFragmentViewHolder(
            b.homeAppbar, b.homeCollapsing, b.homeToolbar, b.homeTopLogo, b.homeBackdrop, b.homePortfolio,
            b.homeScreenBuildingLogo, b.circleCollapsedTarget, b.homeScreenContentList, b.homeScreenContentListContainer,
            b.homeTopModulesList, b.articlesSectionsList, b.swipeRefreshLayout, b.buildingAppsTitle, b.viewAllBuildingApps,
            b.promoTileView, b.updateCacheBanner, b.updateCacheBannerContainer, b.bannerText, b.bannerImage
        )

        /**
         * This matches the other factories argument for argument; only the binding type differs.
         */
        fun fromFragmentHomeV3Binding(b: FragmentHomeV3Binding) = HomeFragmentViewHolder(
            b.homeAppbar, b.homeCollapsing, b.homeToolbar, b.homeTopLogo, b.homeBackdrop, b.homePortfolio,
            b.homeScreenBuildingLogo, b.circleCollapsedTarget, b.homeScreenContentList, b.homeScreenContentListContainer,
            b.homeTopModulesList, b.articlesSectionsList, b.swipeRefreshLayout, b.buildingAppsTitle, b.viewAllBuildingApps,
            b.promoTileView, b.updateCacheBanner, b.updateCacheBannerContainer, b.bannerText, b.bannerImage
        )
    }
}
