/*
 * Binds fragment_web_view, a LinearLayout root with the shared toolbar binding and a WebView.
 * Callers either get a fresh tree from inflate or pass an existing root to bind. Both paths end in
 * bind, which resolves toolbar, then web_view_host, and fails naming the first id it cannot find.
 */
package com.brilatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.R;

public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewWebViewToolbarBinding toolbar;

  @NonNull
  public final WebView webViewHost;

  public FragmentWebViewBinding(@NonNull LinearLayout rootView, @NonNull ViewWebViewToolbarBinding toolbar, @NonNull WebView webViewHost) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webViewHost = webViewHost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards ensures bind always gets the layout
    // root, not the parent.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Validates the included toolbar through its own binding, which may throw its own
      // missing-view or cast error first.
      ViewWebViewToolbarBinding binding_toolbar = ViewWebViewToolbarBinding.bind(toolbar);

      id = R.id.web_view_host;
      WebView webViewHost = ViewBindings.findChildViewById(rootView, id);
      if (webViewHost == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentWebViewBinding((LinearLayout) rootView, binding_toolbar, webViewHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
