/*
 * View binding for a menu item row, with a price and a title text inside a LinearLayout root. bind
 * finds the price first and then the title, and throws NullPointerException naming the first one
 * missing. inflate attaches the root by hand and then binds it, so bind always receives the row's
 * own view.
 */
package com.brilatix.orderahead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.orderahead.R;

/** Holds the views of R.layout.item_menu_item. */
public final class ItemMenuItemBinding implements ViewBinding {
  /**
   * The row's LinearLayout, returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  public ItemMenuItemBinding(@NonNull LinearLayout rootView, @NonNull TextView price, @NonNull TextView title) {
    this.rootView = rootView;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached with the parent's LayoutParams. It is attached next only if
    // asked, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.item_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out here with id set, which skips the constructor.
    missingId: {
      id = R.id.price;
      // The generic lookup casts to TextView, so a different view type under this id throws
      // ClassCastException.
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemMenuItemBinding((LinearLayout) rootView, price, title);
    }
    // getResourceName turns the missing id into text for the message, e.g. one naming price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
