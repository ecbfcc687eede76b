/*
 * View binding for an address row whose whole layout is one CheckedTextView. The root and the
 * title field are the same view, so bind only checks for null and casts. A null root throws
 * NullPointerException with the message "rootView", and a root of another type throws
 * ClassCastException.
 */
package com.brilatix.orderahead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brilatix.orderahead.R;

/** Holds the views of R.layout.item_address. */
public final class ItemAddressBinding implements ViewBinding {
  @NonNull
  public final CheckedTextView rootView;

  /**
   * title is the root view itself, so its text and checked state are the row's.
   */
  @NonNull
  public final CheckedTextView title;

  public ItemAddressBinding(@NonNull CheckedTextView rootView, @NonNull CheckedTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the row LayoutParams from it even when the row is not attached.
    View root = inflater.inflate(R.layout.item_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so null is checked here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    CheckedTextView title = (CheckedTextView) rootView;
    return new ItemAddressBinding((CheckedTextView) rootView, title);
  }
}
