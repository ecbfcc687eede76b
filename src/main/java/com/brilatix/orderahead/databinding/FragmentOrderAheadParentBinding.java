/*
 * View binding for the order-ahead parent layout, with a menu container, a ViewPager2, a TabLayout
 * and a toolbar inside a FrameLayout root. bind finds them in that order and throws
 * NullPointerException naming the first missing id. Both inflate methods end in bind on the
 * layout's own root.
 */
package com.brilatix.orderahead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brilatix.orderahead.R;

import com.google.android.material.tabs.TabLayout;

/** Holds the views of R.layout.fragment_order_ahead_parent. */
public final class FragmentOrderAheadParentBinding implements ViewBinding {
  /**
   * The FrameLayout at the top of the layout, which getRoot returns.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * A FrameLayout inside the root that is separate from the root itself.
   */
  @NonNull
  public final FrameLayout menuContainer;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  public FragmentOrderAheadParentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout menuContainer, @NonNull ViewPager2 pager, @NonNull TabLayout tabs, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.menuContainer = menuContainer;
    this.pager = pager;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderAheadParentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes do not become LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderAheadParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added to the parent by hand. A null parent with
    // attachToParent set throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_order_ahead_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderAheadParentBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps past the constructor with id still naming the missing view.
    missingId: {
      id = R.id.menu_container;
      FrameLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.pager;
      // ViewPager2 here is the androidx.viewpager2 class, and the cast fails for another pager
      // type.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar must be an androidx.appcompat Toolbar.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentOrderAheadParentBinding((FrameLayout) rootView, menuContainer, pager, tabs, toolbar);
    }
    // The id is turned into its "package:type/name" resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
