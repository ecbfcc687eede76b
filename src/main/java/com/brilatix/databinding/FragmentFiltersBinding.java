/*
 * Maps the fragment_filters layout onto final typed fields for its app bar, filters list, title,
 * clear-all text, footer, show-results button and toolbar. inflate creates the views and then
 * hands the root to bind, which checks that each required child is present before constructing the
 * object. A missing child causes a NullPointerException naming the first absent id, and a binding
 * exists only when all nine children resolve.
 */
package com.brilatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.brilatix.R;

public final class FragmentFiltersBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView clearAll;

  @NonNull
  public final CollapsingToolbarLayout collapsing;

  @NonNull
  public final NestedScrollView contentList;

  @NonNull
  public final RecyclerView filtersList;

  @NonNull
  public final TextView filtersTitle;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final AppCompatButton showResults;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Assigns fields without checks; a direct caller must pass views from one inflated layout for
   * the binding to stay consistent.
   */
  public FragmentFiltersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextView clearAll,
      @NonNull CollapsingToolbarLayout collapsing, @NonNull NestedScrollView contentList,
      @NonNull RecyclerView filtersList, @NonNull TextView filtersTitle,
      @NonNull ConstraintLayout footer, @NonNull AppCompatButton showResults,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.clearAll = clearAll;
    this.collapsing = collapsing;
    this.contentList = contentList;
    this.filtersList = filtersList;
    this.filtersTitle = filtersTitle;
    this.footer = footer;
    this.showResults = showResults;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the new root is detached and has no parent layout
   * parameters.
   */
  @NonNull
  public static FragmentFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root itself, which bind needs;
    // attachment happens separately below.
    View root = inflater.inflate(R.layout.fragment_filters, parent, false);
    // A null parent with attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFiltersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in alphabetical order of the ids, so if both footer and toolbar are missing,
    // footer is the one reported.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.clear_all;
      TextView clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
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

      id = R.id.filters_list;
      RecyclerView filtersList = ViewBindings.findChildViewById(rootView, id);
      if (filtersList == null) {
        break missingId;
      }

      id = R.id.filters_title;
      TextView filtersTitle = ViewBindings.findChildViewById(rootView, id);
      if (filtersTitle == null) {
        break missingId;
      }

      id = R.id.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.show_results;
      AppCompatButton showResults = ViewBindings.findChildViewById(rootView, id);
      if (showResults == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view; the root cast further requires a
      // CoordinatorLayout.
      return new FragmentFiltersBinding((CoordinatorLayout) rootView, appbar, clearAll, collapsing,
          contentList, filtersList, filtersTitle, footer, showResults, toolbar);
    }
    // getResourceName gives the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
