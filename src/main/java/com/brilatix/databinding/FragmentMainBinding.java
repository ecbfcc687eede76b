/*
 * Gives typed access to R.layout.fragment_main, whose root is a DrawerLayout, and to seven of its
 * descendants: a BottomNavigationView, a RecyclerView, a FrameLayout, a LinearLayout and three
 * TextViews. Both inflate overloads end in bind, which finds each descendant by id and throws an
 * exception naming the first absent one. The constructor just stores the results, and every field
 * is final.
 */
package com.brilatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.brilatix.R;

/**
 * Holds the views of R.layout.fragment_main: the tab container and bottom navigation, and the
 * start drawer with the user, the buildings and the referral link's entry.
 */
public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final RecyclerView buildingsList;

  /**
   * Holds the same object as rootView, so anything done through one field is seen through the
   * other.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final LinearLayout navigationDrawer;

  @NonNull
  public final TextView shareReferralLink;

  @NonNull
  public final TextView userCompany;

  @NonNull
  public final TextView userName;

  /**
   * Assigns every argument without checks. Only bind guarantees that none of them is null and that
   * rootView and drawerLayout are the same view.
   */
  public FragmentMainBinding(@NonNull DrawerLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull RecyclerView buildingsList,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout mainContainer,
      @NonNull LinearLayout navigationDrawer, @NonNull TextView shareReferralLink,
      @NonNull TextView userCompany, @NonNull TextView userName) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.buildingsList = buildingsList;
    this.drawerLayout = drawerLayout;
    this.mainContainer = mainContainer;
    this.navigationDrawer = navigationDrawer;
    this.shareReferralLink = shareReferralLink;
    this.userCompany = userCompany;
    this.userName = userName;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params. Because attachToRoot is
    // false, the result is the DrawerLayout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is the drawer itself, so drawerLayout is the root view.
   */
  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Checks seven ids in a fixed order, with the drawer taken from the root between the second
    // and third. For example, if user_company is absent, the five lookups before it succeed and id
    // ends as R.id.user_company, which is the name the exception reports.
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.buildings_list;
      RecyclerView buildingsList = ViewBindings.findChildViewById(rootView, id);
      if (buildingsList == null) {
        break missingId;
      }

      // Taken by a cast instead of a lookup, so no missing-id check applies to it. A root that is
      // not a DrawerLayout throws ClassCastException here, before the remaining five lookups run.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.navigation_drawer;
      LinearLayout navigationDrawer = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawer == null) {
        break missingId;
      }

      id = R.id.share_referral_link;
      TextView shareReferralLink = ViewBindings.findChildViewById(rootView, id);
      if (shareReferralLink == null) {
        break missingId;
      }

      id = R.id.user_company;
      TextView userCompany = ViewBindings.findChildViewById(rootView, id);
      if (userCompany == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The same root is cast again for the rootView argument. That cast cannot fail, because the
      // earlier cast already succeeded.
      return new FragmentMainBinding((DrawerLayout) rootView, bottomNavigation, buildingsList,
          drawerLayout, mainContainer, navigationDrawer, shareReferralLink, userCompany, userName);
    }
    // Converts the last checked id into its package:id/entry name, so the message says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
