/*
 * Binds fragment_view_all_modules, a LinearLayout root holding an included toolbar and a
 * RecyclerView. bind finds the toolbar view first and hands it to ViewWebViewToolbarBinding.bind,
 * so toolbar is a nested binding rather than a raw view. It then finds modules_list and casts the
 * root. Both inflate overloads end in bind.
 */
package com.brilatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.R;

public final class FragmentViewAllModulesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewWebViewToolbarBinding toolbar;

  @NonNull
  public final RecyclerView modulesList;

  public FragmentViewAllModulesBinding(@NonNull LinearLayout rootView, @NonNull ViewWebViewToolbarBinding toolbar, @NonNull RecyclerView modulesList) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.modulesList = modulesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewAllModulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewAllModulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; attaching is done separately below so bind
    // receives the right view.
    View root = inflater.inflate(R.layout.fragment_view_all_modules, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewAllModulesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind throws by itself if the toolbar lacks its title view or is not a Toolbar,
      // before modules_list is ever checked.
      ViewWebViewToolbarBinding binding_toolbar = ViewWebViewToolbarBinding.bind(toolbar);

      id = R.id.modules_list;
      RecyclerView modulesList = ViewBindings.findChildViewById(rootView, id);
      if (modulesList == null) {
        break missingId;
      }

      return new FragmentViewAllModulesBinding((LinearLayout) rootView, binding_toolbar, modulesList);
    }
    // id still holds the failed lookup; e.g. with the toolbar present but modules_list absent, it
    // is R.id.modules_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
