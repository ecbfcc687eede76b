/*
 * Binds the fragment_sign_up_verify_account layout: four TextViews, a ProgressBar and an AndroidX
 * Toolbar under a LinearLayout root. The inflate overloads build the tree and pass it to bind,
 * which searches for the six IDs in order and throws on the first one not found. Several IDs here,
 * such as cancel, next and title, are the same constants FragmentPasswordBinding uses. Each
 * binding searches only its own root.
 */
package com.brilatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.R;

public final class FragmentSignUpVerifyAccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView next;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  /**
   * This is the AndroidX Toolbar, so the layout's toolbar view must be that class or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  public FragmentSignUpVerifyAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel, @NonNull TextView description, @NonNull TextView next, @NonNull ProgressBar progressBar, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.description = description;
    this.next = next;
    this.progressBar = progressBar;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpVerifyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without layout parameters taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpVerifyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the conditional addView below does any attaching.
    View root = inflater.inflate(R.layout.fragment_sign_up_verify_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpVerifyAccountBinding bind(@NonNull View rootView) {
    int id;
    // If progress_bar is the first missing view, cancel, description and next were found first,
    // and id holds R.id.progress_bar when control leaves the block.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentSignUpVerifyAccountBinding((LinearLayout) rootView, cancel, description, next, progressBar, title, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
