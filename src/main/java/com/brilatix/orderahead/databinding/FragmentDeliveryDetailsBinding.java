/*
 * View binding for the delivery details layout, with its apply, close and new address buttons, its
 * error text and its recycler view. bind looks these up in a fixed order: apply, close, error, new
 * address, recycler view. It stops at the first one that is missing and throws
 * NullPointerException naming that id, so a layout change that drops or renames a view fails here
 * instead of later. The root must be a LinearLayout.
 */
package com.brilatix.orderahead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.orderahead.R;

/** Holds the views of R.layout.fragment_delivery_details. */
public final class FragmentDeliveryDetailsBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button apply;

  @NonNull
  public final Button close;

  @NonNull
  public final TextView error;

  @NonNull
  public final Button newAddress;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Callers normally go through bind, which makes sure none of these views are null.
   */
  public FragmentDeliveryDetailsBinding(@NonNull LinearLayout rootView, @NonNull Button apply, @NonNull Button close, @NonNull TextView error, @NonNull Button newAddress, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.apply = apply;
    this.close = close;
    this.error = error;
    this.newAddress = newAddress;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to the parent afterwards, so the returned binding
    // always wraps the layout's root, never the parent. An attach request with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_delivery_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that fails breaks out with id set to that view, so the message names the first
    // missing one, e.g. close if apply is found and close is not.
    missingId: {
      id = R.id.apply;
      // Asking for a Button where the layout has another widget type throws ClassCastException at
      // this assignment.
      Button apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.new_address;
      Button newAddress = ViewBindings.findChildViewById(rootView, id);
      if (newAddress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentDeliveryDetailsBinding((LinearLayout) rootView, apply, close, error, newAddress, recyclerView);
    }
    // getResourceName throws Resources.NotFoundException if the id has no name in rootView's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
