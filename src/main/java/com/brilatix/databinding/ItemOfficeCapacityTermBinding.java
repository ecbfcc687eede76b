/*
 * Binds item_office_capacity_term, a LinearLayout root with a CheckBox and a TextView link, both
 * found by id. inflate produces the tree and passes its root to bind, which can also take an
 * already inflated root. Any missing child makes bind throw rather than return a partial binding.
 */
package com.brilatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.R;

/**
 * Holds the views of R.layout.item_office_capacity_term.
 */
public final class ItemOfficeCapacityTermBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView link;

  public ItemOfficeCapacityTermBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox, @NonNull TextView link) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.link = link;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfficeCapacityTermBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfficeCapacityTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater does not attach the view and returns the layout root itself; any
    // attaching happens just below.
    View root = inflater.inflate(R.layout.item_office_capacity_term, parent, false);
    // Precondition: parent must be non-null when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfficeCapacityTermBinding bind(@NonNull View rootView) {
    int id;
    // checkbox is looked up before link, so if both are missing, only checkbox is named in the
    // error.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ItemOfficeCapacityTermBinding((LinearLayout) rootView, checkbox, link);
    }
    // Reached only through a break, so id is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
