/*
 * Binds the fragment_preferences layout: two Switches, each with a description TextView, plus an
 * error text and a title under a LinearLayout root. Both inflate overloads lead into bind, which
 * resolves the six views in field order and throws on the first absent one. A binding returned by
 * bind therefore has every field set. Callers read and wire up the switches through the fields,
 * and the class keeps no other state.
 */
package com.brilatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.R;

/**
 * Holds the views of R.layout.fragment_preferences.
 */
public final class FragmentPreferencesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView allowOthersDescription;

  @NonNull
  public final Switch allowOthersSwitch;

  @NonNull
  public final TextView hideMyDescription;

  @NonNull
  public final Switch hideMySwitch;

  @NonNull
  public final TextView preferencesError;

  @NonNull
  public final TextView preferencesTitle;

  public FragmentPreferencesBinding(@NonNull LinearLayout rootView, @NonNull TextView allowOthersDescription, @NonNull Switch allowOthersSwitch, @NonNull TextView hideMyDescription, @NonNull Switch hideMySwitch, @NonNull TextView preferencesError, @NonNull TextView preferencesTitle) {
    this.rootView = rootView;
    this.allowOthersDescription = allowOthersDescription;
    this.allowOthersSwitch = allowOthersSwitch;
    this.hideMyDescription = hideMyDescription;
    this.hideMySwitch = hideMySwitch;
    this.preferencesError = preferencesError;
    this.preferencesTitle = preferencesTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree is created detached and without layout
    // parameters taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater from attaching the root; the explicit addView below is the only
    // attach step.
    View root = inflater.inflate(R.layout.fragment_preferences, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreferencesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If both switches were missing, only allow_others_switch would be
    // reported, because the first break ends the block.
    missingId: {
      id = R.id.allow_others_description;
      TextView allowOthersDescription = ViewBindings.findChildViewById(rootView, id);
      if (allowOthersDescription == null) {
        break missingId;
      }

      id = R.id.allow_others_switch;
      // If the view under this ID is not an android.widget.Switch, the assignment throws
      // ClassCastException instead of reporting a missing ID.
      Switch allowOthersSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allowOthersSwitch == null) {
        break missingId;
      }

      id = R.id.hide_my_description;
      TextView hideMyDescription = ViewBindings.findChildViewById(rootView, id);
      if (hideMyDescription == null) {
        break missingId;
      }

      id = R.id.hide_my_switch;
      Switch hideMySwitch = ViewBindings.findChildViewById(rootView, id);
      if (hideMySwitch == null) {
        break missingId;
      }

      id = R.id.preferences_error;
      TextView preferencesError = ViewBindings.findChildViewById(rootView, id);
      if (preferencesError == null) {
        break missingId;
      }

      id = R.id.preferences_title;
      TextView preferencesTitle = ViewBindings.findChildViewById(rootView, id);
      if (preferencesTitle == null) {
        break missingId;
      }

      return new FragmentPreferencesBinding((LinearLayout) rootView, allowOthersDescription, allowOthersSwitch, hideMyDescription, hideMySwitch, preferencesError, preferencesTitle);
    }
    // The label missingId and this local may share a name, since Java keeps labels in a separate
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
