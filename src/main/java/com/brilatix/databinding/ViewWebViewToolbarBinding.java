/*
 * Binds view_web_view_toolbar, whose root is a Toolbar with a title TextView inside it. bind looks
 * up only web_view_toolbar_title, then casts the root twice to fill both Toolbar fields. The
 * fragment bindings here call bind on the included toolbar view, so this class validates that
 * nested layout for them.
 */
package com.brilatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.R;

/**
 * Included with the id toolbar, which then names its root: rootView and toolbar are the same Toolbar.
 */
public final class ViewWebViewToolbarBinding implements ViewBinding {
  @NonNull
  public final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView webViewToolbarTitle;

  public ViewWebViewToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar, @NonNull TextView webViewToolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webViewToolbarTitle = webViewToolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWebViewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWebViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the Toolbar root, not the parent, which bind requires.
    View root = inflater.inflate(R.layout.view_web_view_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWebViewToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only id lookup; a Toolbar root without this child makes bind throw, naming
      // web_view_toolbar_title.
      id = R.id.web_view_toolbar_title;
      TextView webViewToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (webViewToolbarTitle == null) {
        break missingId;
      }

      // Both casts throw ClassCastException unless the root is an androidx Toolbar; a framework
      // android.widget.Toolbar fails as well.
      return new ViewWebViewToolbarBinding((Toolbar) rootView, (Toolbar) rootView, webViewToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
