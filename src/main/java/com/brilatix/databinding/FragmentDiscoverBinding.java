/*
 * Connects the views of the fragment_discover layout to typed fields so callers reach them without
 * repeated lookups. A caller either inflates the layout through one of the inflate methods, which
 * both end in bind, or passes an already inflated root straight to bind. bind looks up each
 * required child by id, stops at the first one missing and throws NullPointerException naming it;
 * otherwise it builds the binding. All fields are final and set once in the constructor, so a
 * binding reflects one view hierarchy for its whole life.
 */
package com.brilatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.brilatix.R;

public final class FragmentDiscoverBinding implements ViewBinding {
  /**
   * The layout's outermost view; getRoot returns it, and bind casts the passed-in root to this
   * type.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsing;

  @NonNull
  public final NestedScrollView contentList;

  @NonNull
  public final ImageView filter;

  @NonNull
  public final RecyclerView filterOptionsList;

  @NonNull
  public final TextView noContentBody;

  @NonNull
  public final TextView noContentTitle;

  @NonNull
  public final ImageView noFilteredResultsIcon;

  /**
   * A ConstraintLayout Group, which applies visibility changes to all the views it references at
   * once.
   */
  @NonNull
  public final Group noResultsGroup;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the views without checks; only bind guarantees that each one was found under the same
   * root.
   */
  public FragmentDiscoverBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CollapsingToolbarLayout collapsing,
      @NonNull NestedScrollView contentList, @NonNull ImageView filter,
      @NonNull RecyclerView filterOptionsList, @NonNull TextView noContentBody,
      @NonNull TextView noContentTitle, @NonNull ImageView noFilteredResultsIcon,
      @NonNull Group noResultsGroup, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapsing = collapsing;
    this.contentList = contentList;
    this.filter = filter;
    this.filterOptionsList = filterOptionsList;
    this.noContentBody = noContentBody;
    this.noContentTitle = noContentTitle;
    this.noFilteredResultsIcon = noFilteredResultsIcon;
    this.noResultsGroup = noResultsGroup;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater returning the new view rather than the parent, while
    // parent still supplies layout parameters; attachment is done by hand below.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The return at the end of the block is reached only if every lookup succeeds; each break
    // skips to the exception below.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsing;
      CollapsingToolbarLayout collapsing = ViewBindings.findChildViewById(rootView, id);
      if (collapsing == null) {
        break missingId;
      }

      id = R.id.content_list;
      NestedScrollView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.filter;
      ImageView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filter_options_list;
      RecyclerView filterOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (filterOptionsList == null) {
        break missingId;
      }

      id = R.id.no_content_body;
      TextView noContentBody = ViewBindings.findChildViewById(rootView, id);
      if (noContentBody == null) {
        break missingId;
      }

      id = R.id.no_content_title;
      TextView noContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (noContentTitle == null) {
        break missingId;
      }

      id = R.id.no_filtered_results_icon;
      ImageView noFilteredResultsIcon = ViewBindings.findChildViewById(rootView, id);
      if (noFilteredResultsIcon == null) {
        break missingId;
      }

      id = R.id.no_results_group;
      Group noResultsGroup = ViewBindings.findChildViewById(rootView, id);
      if (noResultsGroup == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout, a check that
      // happens only after all children were found.
      return new FragmentDiscoverBinding((CoordinatorLayout) rootView, appbar, collapsing,
          contentList, filter, filterOptionsList, noContentBody, noContentTitle,
          noFilteredResultsIcon, noResultsGroup, recyclerView, toolbar);
    }
    // Turns the numeric id into its full resource name, so an absent toolbar yields a message
    // ending in its package:id/toolbar name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
