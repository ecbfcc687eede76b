/*
 * Binds a layout that is a single CheckedTextView, exposed both as rootView and as title. bind
 * does no id lookup, only a null check and a cast, so the layout needs no children.
 */
package com.brilatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brilatix.R;

/** Holds the views of R.layout.item_office_capacity_priority: its root is the title itself. */
public final class ItemOfficeCapacityPriorityBinding implements ViewBinding {
  @NonNull
  public final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView title;

  public ItemOfficeCapacityPriorityBinding(@NonNull CheckedTextView rootView, @NonNull CheckedTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfficeCapacityPriorityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfficeCapacityPriorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; attaching happens below and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_office_capacity_priority, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfficeCapacityPriorityBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so a Java caller can still pass null; this turns that into a
    // named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException when the root is any other widget type; title and rootView then
    // hold the same object.
    CheckedTextView title = (CheckedTextView) rootView;
    return new ItemOfficeCapacityPriorityBinding((CheckedTextView) rootView, title);
  }
}
