package com.brilatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brilatix.R;

/**
 * The layout root is itself the title view, so rootView and title always refer to the same
 * CheckedTextView.
 */
public final class ItemCommunityCategoryBinding implements ViewBinding {
  @NonNull
  public final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView title;

  public ItemCommunityCategoryBinding(@NonNull CheckedTextView rootView, @NonNull CheckedTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_community_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunityCategoryBinding bind(@NonNull View rootView) {
    // Explicit check because @NonNull is not enforced at runtime for Java callers.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a CheckedTextView.
    CheckedTextView title = (CheckedTextView) rootView;

    return new ItemCommunityCategoryBinding((CheckedTextView) rootView, title);
  }
}
