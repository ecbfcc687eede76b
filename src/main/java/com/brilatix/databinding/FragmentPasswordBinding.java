/*
 * Wraps the views of the fragment_password layout in typed final fields, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands it to bind,
 * which looks up six required children in a fixed order and stops at the first one that is absent.
 * bind can also be called directly on a tree inflated elsewhere. The binding holds only these
 * references and keeps no other state.
 */
package com.brilatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.R;

public final class FragmentPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView title;

  /**
   * Stores the given references as they are; bind checks each one for null before calling this.
   */
  public FragmentPasswordBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel, @NonNull TextView errorText, @NonNull TextView forgotPassword, @NonNull EditText inputField, @NonNull TextView next, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.errorText = errorText;
    this.forgotPassword = forgotPassword;
    this.inputField = inputField;
    this.next = next;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only supplies the root's layout
    // parameters; any attaching happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_password, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so after a break id names the missing view; with
    // cancel found and error_text absent, id holds R.id.error_text.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.input_field;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a LinearLayout.
      return new FragmentPasswordBinding((LinearLayout) rootView, cancel, errorText, forgotPassword, inputField, next, title);
    }
    // getResourceName turns the saved integer into a package:type/entry string, such as one ending
    // in id/error_text, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
