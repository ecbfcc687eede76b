/*
 * View binding for the menu layout, with a full-screen progress bar and a recycler view inside a
 * FrameLayout root. bind finds the progress bar first and then the recycler view. The first one
 * missing ends the search, and a NullPointerException names it. inflate always inflates unattached
 * and attaches by hand, so bind receives the layout's root.
 */
package com.brilatix.orderahead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.orderahead.R;

/** Holds the views of R.layout.fragment_menu. */
public final class FragmentMenuBinding implements ViewBinding {
  /**
   * The FrameLayout at the top of the layout, which getRoot returns.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar fullScreenProgress;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentMenuBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar fullScreenProgress, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.fullScreenProgress = fullScreenProgress;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so LayoutParams come from it. Attaching happens on
    // the next lines, and it throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means a view was missing. Reaching its return means all were
    // found.
    missingId: {
      id = R.id.full_screen_progress;
      // The search goes through rootView's children, so the root view itself is never the match.
      ProgressBar fullScreenProgress = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenProgress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentMenuBinding((FrameLayout) rootView, fullScreenProgress, recyclerView);
    }
    // The id left from the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
