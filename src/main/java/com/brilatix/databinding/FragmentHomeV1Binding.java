/*
 * Wraps one inflated home-screen view tree and gives typed references to its root
 * CoordinatorLayout and twenty descendant views, so callers never look views up by id themselves.
 * Both inflate paths load R.layout.fragment_home_v1 and then pass the tree to bind. Bind is the
 * single place where the lookups, the null checks and the root cast happen, and the constructor
 * only stores what bind hands it. Every reference is final and set once, so a binding stays tied
 * to the exact tree it was built from. A freshly inflated layout needs a new binding.
 */
package com.brilatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.brilatix.R;
import com.brilatix.modules.home.view.PromoTileView;

/**
 * Holds the views of R.layout.fragment_home_v1.
 */
public final class FragmentHomeV1Binding implements ViewBinding {
  /**
   * This is the same object getRoot returns. Its static type is fixed by the cast in bind, so the
   * layout's outermost element must be a CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView articlesSectionsList;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView bannerText;

  @NonNull
  public final TextView buildingAppsTitle;

  @NonNull
  public final View circleCollapsedTarget;

  @NonNull
  public final AppBarLayout homeAppbar;

  @NonNull
  public final ImageView homeBackdrop;

  @NonNull
  public final CollapsingToolbarLayout homeCollapsing;

  @NonNull
  public final ImageView homePortfolio;

  @NonNull
  public final ImageView homeScreenBuildingLogo;

  @NonNull
  public final NestedScrollView homeScreenContentList;

  @NonNull
  public final LinearLayout homeScreenContentListContainer;

  @NonNull
  public final Toolbar homeToolbar;

  @NonNull
  public final ImageView homeTopLogo;

  @NonNull
  public final RecyclerView homeTopModulesList;

  @NonNull
  public final PromoTileView promoTileView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final CardView updateCacheBanner;

  @NonNull
  public final LinearLayout updateCacheBannerContainer;

  @NonNull
  public final TextView viewAllBuildingApps;

  /**
   * Stores its arguments as given, with no checks. The NonNull promises on the fields hold only
   * because bind never reaches this call while any view is missing.
   */
  public FragmentHomeV1Binding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView articlesSectionsList,
      @NonNull ImageView bannerImage,
      @NonNull TextView bannerText,
      @NonNull TextView buildingAppsTitle,
      @NonNull View circleCollapsedTarget,
      @NonNull AppBarLayout homeAppbar,
      @NonNull ImageView homeBackdrop,
      @NonNull CollapsingToolbarLayout homeCollapsing,
      @NonNull ImageView homePortfolio,
      @NonNull ImageView homeScreenBuildingLogo,
      @NonNull NestedScrollView homeScreenContentList,
      @NonNull LinearLayout homeScreenContentListContainer,
      @NonNull Toolbar homeToolbar,
      @NonNull ImageView homeTopLogo,
      @NonNull RecyclerView homeTopModulesList,
      @NonNull PromoTileView promoTileView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull CardView updateCacheBanner,
      @NonNull LinearLayout updateCacheBannerContainer,
      @NonNull TextView viewAllBuildingApps) {
    this.rootView = rootView;
    this.articlesSectionsList = articlesSectionsList;
    this.bannerImage = bannerImage;
    this.bannerText = bannerText;
    this.buildingAppsTitle = buildingAppsTitle;
    this.circleCollapsedTarget = circleCollapsedTarget;
    this.homeAppbar = homeAppbar;
    this.homeBackdrop = homeBackdrop;
    this.homeCollapsing = homeCollapsing;
    this.homePortfolio = homePortfolio;
    this.homeScreenBuildingLogo = homeScreenBuildingLogo;
    this.homeScreenContentList = homeScreenContentList;
    this.homeScreenContentListContainer = homeScreenContentListContainer;
    this.homeToolbar = homeToolbar;
    this.homeTopLogo = homeTopLogo;
    this.homeTopModulesList = homeTopModulesList;
    this.promoTileView = promoTileView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.updateCacheBanner = updateCacheBanner;
    this.updateCacheBannerContainer = updateCacheBannerContainer;
    this.viewAllBuildingApps = viewAllBuildingApps;
  }

  /**
   * Returns the narrower CoordinatorLayout type instead of View, which the ViewBinding interface
   * allows through a covariant return.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params derived from a container.
   */
  @NonNull
  public static FragmentHomeV1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, because parent.addView is then
   * called on it.
   */
  @NonNull
  public static FragmentHomeV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params that
    // suit that parent without adding the view to it. Attaching, when asked for, happens
    // separately just below.
    View root = inflater.inflate(R.layout.fragment_home_v1, parent, false);
    if (attachToParent) {
      // The root is added after inflation so that bind still receives the layout's own root.
      // Inflating with attachToRoot true would return the parent instead, and bind would then cast
      // the wrong view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required descendant by id in a fixed order and stops at the first one not found.
   * The id variable always holds the id being checked, so after a break it names the missing view.
   * For example, if home_toolbar is absent, the twelve lookups before it succeed, the break fires
   * with id set to R.id.home_toolbar, and the exception message ends with that id's resource name.
   * Views found before the failure are dropped.
   */
  @NonNull
  public static FragmentHomeV1Binding bind(@NonNull View rootView) {
    int id;
    // A labeled block replaces twenty nested ifs: each failed check breaks out to the shared error
    // path after the block instead of returning.
    missingId: {
      id = R.id.articles_sections_list;
      // The generic result type is inferred from the variable. A view that has this id but a
      // different class fails here with ClassCastException rather than taking the null path.
      RecyclerView articlesSectionsList = ViewBindings.findChildViewById(rootView, id);
      if (articlesSectionsList == null) {
        break missingId;
      }

      id = R.id.banner_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.banner_text;
      TextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      id = R.id.building_apps_title;
      TextView buildingAppsTitle = ViewBindings.findChildViewById(rootView, id);
      if (buildingAppsTitle == null) {
        break missingId;
      }

      id = R.id.circle_collapsed_target;
      // Because the type is plain View, any view class at this id passes without a cast failure.
      View circleCollapsedTarget = ViewBindings.findChildViewById(rootView, id);
      if (circleCollapsedTarget == null) {
        break missingId;
      }

      id = R.id.home_appbar;
      AppBarLayout homeAppbar = ViewBindings.findChildViewById(rootView, id);
      if (homeAppbar == null) {
        break missingId;
      }

      id = R.id.home_backdrop;
      ImageView homeBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (homeBackdrop == null) {
        break missingId;
      }

      id = R.id.home_collapsing;
      CollapsingToolbarLayout homeCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (homeCollapsing == null) {
        break missingId;
      }

      id = R.id.home_portfolio;
      ImageView homePortfolio = ViewBindings.findChildViewById(rootView, id);
      if (homePortfolio == null) {
        break missingId;
      }

      id = R.id.home_screen_building_logo;
      ImageView homeScreenBuildingLogo = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenBuildingLogo == null) {
        break missingId;
      }

      id = R.id.home_screen_content_list;
      NestedScrollView homeScreenContentList = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenContentList == null) {
        break missingId;
      }

      id = R.id.home_screen_content_list_container;
      LinearLayout homeScreenContentListContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenContentListContainer == null) {
        break missingId;
      }

      id = R.id.home_toolbar;
      Toolbar homeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (homeToolbar == null) {
        break missingId;
      }

      id = R.id.home_top_logo;
      ImageView homeTopLogo = ViewBindings.findChildViewById(rootView, id);
      if (homeTopLogo == null) {
        break missingId;
      }

      id = R.id.home_top_modules_list;
      RecyclerView homeTopModulesList = ViewBindings.findChildViewById(rootView, id);
      if (homeTopModulesList == null) {
        break missingId;
      }

      id = R.id.promo_tile_view;
      PromoTileView promoTileView = ViewBindings.findChildViewById(rootView, id);
      if (promoTileView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.update_cache_banner;
      CardView updateCacheBanner = ViewBindings.findChildViewById(rootView, id);
      if (updateCacheBanner == null) {
        break missingId;
      }

      id = R.id.update_cache_banner_container;
      LinearLayout updateCacheBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (updateCacheBannerContainer == null) {
        break missingId;
      }

      id = R.id.view_all_building_apps;
      TextView viewAllBuildingApps = ViewBindings.findChildViewById(rootView, id);
      if (viewAllBuildingApps == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. The root cast comes last, so a
      // root of another type passes every lookup and then throws ClassCastException here.
      return new FragmentHomeV1Binding((CoordinatorLayout) rootView, articlesSectionsList, bannerImage, bannerText, buildingAppsTitle, circleCollapsedTarget, homeAppbar, homeBackdrop, homeCollapsing, homePortfolio, homeScreenBuildingLogo, homeScreenContentList, homeScreenContentListContainer, homeToolbar, homeTopLogo, homeTopModulesList, promoTileView, swipeRefreshLayout, updateCacheBanner, updateCacheBannerContainer, viewAllBuildingApps);
    }
    // getResourceName turns the integer id into a readable package:id/entry name, so the message
    // identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither inflate nor bind declares it. A caller sees it
    // unless it catches NullPointerException or a supertype.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
