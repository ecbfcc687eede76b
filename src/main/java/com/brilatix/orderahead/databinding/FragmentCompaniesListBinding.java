/*
 * View binding for the companies list layout. inflate creates the layout and bind looks up its
 * address text, error text and recycler view once, so callers use these fields instead of
 * findViewById. bind checks the ids in a fixed order and throws NullPointerException naming the
 * first one it cannot find. The root view must be a LinearLayout or the cast fails.
 */
package com.brilatix.orderahead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.orderahead.R;

/** Holds the views of R.layout.fragment_companies_list. */
public final class FragmentCompaniesListBinding implements ViewBinding {
  /**
   * The layout's top view, which getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView error;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentCompaniesListBinding(@NonNull LinearLayout rootView, @NonNull TextView address, @NonNull TextView error, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.address = address;
    this.error = error;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompaniesListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompaniesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The root is added to the parent here instead, so
    // bind gets the layout's own view. If attachToParent is true and parent is null, this throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_companies_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompaniesListBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labeled block with id still holding that view's id, so the
    // constructor is skipped.
    missingId: {
      id = R.id.address;
      // findChildViewById searches rootView's children, and the generic result is cast to the
      // declared type.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentCompaniesListBinding((LinearLayout) rootView, address, error, recyclerView);
    }
    // getResourceName turns the id into "package:type/name" text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
