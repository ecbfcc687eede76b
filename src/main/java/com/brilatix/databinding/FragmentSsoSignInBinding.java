/*
 * Binds the fragment_sso_sign_in layout to typed fields. The first inflate delegates to the
 * second, which builds the view tree and passes its root to bind. bind looks up content,
 * description and title under that root, then casts the root itself to ScrollView. A caller that
 * already holds an inflated root can call bind directly and skip inflation.
 */
package com.brilatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.R;

public final class FragmentSsoSignInBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  public FragmentSsoSignInBinding(@NonNull ScrollView rootView, @NonNull LinearLayout content, @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSsoSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSsoSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout params here; with true, LayoutInflater
    // returns the parent instead of the layout root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_sso_sign_in, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSsoSignInBinding bind(@NonNull View rootView) {
    int id;
    // Checks content, then description, then title. The first one absent breaks out of the block,
    // leaving its id in id for the error below.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a ScrollView, even if all
      // three children were found.
      return new FragmentSsoSignInBinding((ScrollView) rootView, content, description, title);
    }
    // getResourceName turns the failed id into its full resource name, so the exception names the
    // missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
