/*
 * Holds typed references to the close icon and the title inside the item_discover_filter layout,
 * whose root is a ConstraintLayout. Both inflate overloads build that layout unattached and pass
 * its root to bind. bind looks up each child by id and throws if one is absent, so a returned
 * binding has every field set.
 */
package com.brilatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.R;

public final class ItemDiscoverFilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeFilter;

  @NonNull
  public final TextView title;

  public ItemDiscoverFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeFilter, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeFilter = closeFilter;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoverFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater cannot resolve the root's XML layout params against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoverFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached and the view is added afterwards, so bind receives the layout
    // root rather than the parent; attachToParent true therefore needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.item_discover_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoverFilterBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // id is reassigned before each lookup, so the error names the first view not found; for
      // example, if close_filter is found but title is not, the message carries title's resource
      // name.
      id = R.id.close_filter;
      ImageView closeFilter = ViewBindings.findChildViewById(rootView, id);
      if (closeFilter == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException.
      return new ItemDiscoverFilterBinding((ConstraintLayout) rootView, closeFilter, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
