/*
 * Binds the fragment_spotlight layout: a RecyclerView, an error TextView and an AndroidX Toolbar
 * under a LinearLayout root. inflate builds the tree and hands it to bind, which looks up the
 * three views in order and throws NullPointerException naming the first missing ID. Nothing here
 * sets an adapter or layout manager on the RecyclerView; that is left to callers.
 */
package com.brilatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.R;

/**
 * Holds the views of R.layout.fragment_spotlight.
 */
public final class FragmentSpotlightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView spotlightCategories;

  @NonNull
  public final TextView spotlightError;

  @NonNull
  public final Toolbar spotlightToolbar;

  /**
   * Assigns the references without checks; bind is the path that makes sure each one is present.
   */
  public FragmentSpotlightBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView spotlightCategories, @NonNull TextView spotlightError,
      @NonNull Toolbar spotlightToolbar) {
    this.rootView = rootView;
    this.spotlightCategories = spotlightCategories;
    this.spotlightError = spotlightError;
    this.spotlightToolbar = spotlightToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpotlightBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpotlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater from attaching the root; the parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_spotlight, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpotlightBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the message: if spotlight_categories and spotlight_toolbar were both
    // absent, only spotlight_categories is reported, because the first break exits the block.
    missingId: {
      id = R.id.spotlight_categories;
      RecyclerView spotlightCategories = ViewBindings.findChildViewById(rootView, id);
      if (spotlightCategories == null) {
        break missingId;
      }

      id = R.id.spotlight_error;
      TextView spotlightError = ViewBindings.findChildViewById(rootView, id);
      if (spotlightError == null) {
        break missingId;
      }

      id = R.id.spotlight_toolbar;
      Toolbar spotlightToolbar = ViewBindings.findChildViewById(rootView, id);
      if (spotlightToolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentSpotlightBinding((LinearLayout) rootView, spotlightCategories,
          spotlightError, spotlightToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
