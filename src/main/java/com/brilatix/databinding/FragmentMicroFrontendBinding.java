/*
 * Binds R.layout.fragment_micro_frontend: a ConstraintLayout root holding a WebView, two Buttons,
 * a Group, and an included toolbar wrapped in its own ViewWebViewToolbarBinding. The constructor
 * and the root field are private, so instances come only from inflate or bind, and the root is
 * reachable only through getRoot.
 */
package com.brilatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.R;

public final class FragmentMicroFrontendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  /**
   * A ConstraintLayout helper that applies its visibility and elevation to every view it
   * references, so one call can show or hide several footer views together.
   */
  @NonNull
  public final Group footerGroup;

  @NonNull
  public final Button forwardButton;

  /**
   * The included layout's own views are reached through this nested binding, not as direct fields
   * here.
   */
  @NonNull
  public final ViewWebViewToolbarBinding toolbar;

  @NonNull
  public final WebView webViewHost;

  private FragmentMicroFrontendBinding(@NonNull ConstraintLayout rootView, @NonNull Button backButton,
      @NonNull Group footerGroup, @NonNull Button forwardButton, @NonNull ViewWebViewToolbarBinding toolbar,
      @NonNull WebView webViewHost) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.footerGroup = footerGroup;
    this.forwardButton = forwardButton;
    this.toolbar = toolbar;
    this.webViewHost = webViewHost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMicroFrontendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMicroFrontendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only, so the returned view is the ConstraintLayout
    // root that bind casts.
    View root = inflater.inflate(R.layout.fragment_micro_frontend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMicroFrontendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.footer_group;
      Group footerGroup = ViewBindings.findChildViewById(rootView, id);
      if (footerGroup == null) {
        break missingId;
      }

      id = R.id.forward_button;
      Button forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      // This id belongs to the included layout's root, so it is found as a plain View.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only this view is handed to the nested binding's bind, which is built before web_view_host
      // is looked up.
      ViewWebViewToolbarBinding binding_toolbar = ViewWebViewToolbarBinding.bind(toolbar);

      id = R.id.web_view_host;
      WebView webViewHost = ViewBindings.findChildViewById(rootView, id);
      if (webViewHost == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every lookup succeeded.
      return new FragmentMicroFrontendBinding((ConstraintLayout) rootView, backButton, footerGroup, forwardButton,
          binding_toolbar, webViewHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
