/*
 * Wraps the request-access layout so callers reach its root LinearLayout, its button and its text
 * view as fields. Both inflate overloads build the layout and pass the root to bind. bind looks
 * each child up by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. getRoot then returns the root that bind was given.
 */
package com.brilatix.mobileaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.mobileaccess.R;

/**
 * Holds the views of R.layout.fragment_request_access.
 */
public final class FragmentRequestAccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button requestAccess;

  @NonNull
  public final TextView requestAccessText;

  private FragmentRequestAccessBinding(@NonNull LinearLayout rootView, @NonNull Button requestAccess, @NonNull TextView requestAccessText) {
    this.rootView = rootView;
    this.requestAccess = requestAccess;
    this.requestAccessText = requestAccessText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps the
    // root detached; it is added below only when attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_request_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestAccessBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block with id still holding the id that failed. The
    // button is checked first, so when both views are absent the message names request_access.
    missingId: {
      id = R.id.request_access;
      Button requestAccess = ViewBindings.findChildViewById(rootView, id);
      if (requestAccess == null) {
        break missingId;
      }

      id = R.id.request_access_text;
      TextView requestAccessText = ViewBindings.findChildViewById(rootView, id);
      if (requestAccessText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentRequestAccessBinding((LinearLayout) rootView, requestAccess, requestAccessText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
