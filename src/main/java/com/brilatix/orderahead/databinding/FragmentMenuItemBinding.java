/*
 * View binding for the menu item layout, a CoordinatorLayout with an app bar, a collapsing
 * toolbar, a backdrop image, a toolbar and five text views. bind looks up the nine child views in
 * the order the fields are declared and throws NullPointerException naming the first one missing.
 * Each lookup casts to the field's type, so a view of another type throws ClassCastException.
 * inflate adds the root to the parent itself and then binds that root.
 */
package com.brilatix.orderahead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.orderahead.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/** Holds the views of R.layout.fragment_menu_item. */
public final class FragmentMenuItemBinding implements ViewBinding {
  /**
   * The CoordinatorLayout at the top of the layout, returned by getRoot.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * The material AppBarLayout that holds the collapsing toolbar.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView backdrop;

  /**
   * A material CollapsingToolbarLayout, distinct from the appcompat Toolbar below.
   */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView moreInfoDescription;

  @NonNull
  public final TextView moreInfoTitle;

  @NonNull
  public final TextView title;

  /**
   * An androidx.appcompat Toolbar, not android.widget.Toolbar, so the view in the layout must be
   * that class.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView total;

  /**
   * Takes the root and then the nine children in the order bind finds them.
   */
  public FragmentMenuItemBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar, @NonNull ImageView backdrop, @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull TextView description, @NonNull TextView moreInfoDescription, @NonNull TextView moreInfoTitle, @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull TextView total) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.backdrop = backdrop;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.description = description;
    this.moreInfoDescription = moreInfoDescription;
    this.moreInfoTitle = moreInfoTitle;
    this.title = title;
    this.toolbar = toolbar;
    this.total = total;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind always gets the layout's own view. If
    // attachToParent is true, a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when one lookup fails and breaks out, id names the
    // view that was missing.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches rootView's children and returns null when no child has the id.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.backdrop;
      ImageView backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.more_info_description;
      TextView moreInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoDescription == null) {
        break missingId;
      }

      id = R.id.more_info_title;
      TextView moreInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The id of toolbar and title is shared with other layouts in this module, but each lookup
      // only searches this root's children.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed.
      return new FragmentMenuItemBinding((CoordinatorLayout) rootView, appbar, backdrop, collapsingToolbarLayout, description, moreInfoDescription, moreInfoTitle, title, toolbar, total);
    }
    // For example, a layout without the total view ends with an exception whose message names
    // R.id.total.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
