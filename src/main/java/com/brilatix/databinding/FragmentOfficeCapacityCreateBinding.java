/*
 * Holds typed references to the ScrollView root of R.layout.fragment_office_capacity_create and
 * eleven descendants: two EditTexts, two RecyclerViews, one Button and six TextViews. Inflate
 * loads the layout and passes its root to bind. Bind checks each id in turn and either builds the
 * binding or throws naming the first absent view. The fields are final, so one binding always
 * refers to one inflated tree.
 */
package com.brilatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.R;

/**
 * Holds the views of R.layout.fragment_office_capacity_create.
 */
public final class FragmentOfficeCapacityCreateBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final EditText departmentInputField;

  @NonNull
  public final TextView priorityLabel;

  @NonNull
  public final RecyclerView priorityList;

  @NonNull
  public final EditText reasonInputField;

  @NonNull
  public final TextView requestSent;

  @NonNull
  public final TextView requestTitle;

  @NonNull
  public final Button submitRequest;

  @NonNull
  public final TextView termsLabel;

  @NonNull
  public final RecyclerView termsList;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView validationMessage;

  /**
   * Stores each argument as given. Only bind checks that every view exists before calling it.
   */
  public FragmentOfficeCapacityCreateBinding(@NonNull ScrollView rootView, @NonNull EditText departmentInputField, @NonNull TextView priorityLabel, @NonNull RecyclerView priorityList, @NonNull EditText reasonInputField, @NonNull TextView requestSent, @NonNull TextView requestTitle, @NonNull Button submitRequest, @NonNull TextView termsLabel, @NonNull RecyclerView termsList, @NonNull TextView userName, @NonNull TextView validationMessage) {
    this.rootView = rootView;
    this.departmentInputField = departmentInputField;
    this.priorityLabel = priorityLabel;
    this.priorityList = priorityList;
    this.reasonInputField = reasonInputField;
    this.requestSent = requestSent;
    this.requestTitle = requestTitle;
    this.submitRequest = submitRequest;
    this.termsLabel = termsLabel;
    this.termsList = termsList;
    this.userName = userName;
    this.validationMessage = validationMessage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfficeCapacityCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfficeCapacityCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false, so the returned view is the layout's ScrollView root even when a
    // parent is given for layout params.
    View root = inflater.inflate(R.layout.fragment_office_capacity_create, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, because addView is called on it when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up eleven ids in a fixed order and stops at the first missing one. For example, if only
   * validation_message is absent, the ten lookups before it succeed, id ends as
   * R.id.validation_message, and the message reports that name. The views already found are
   * dropped.
   */
  @NonNull
  public static FragmentOfficeCapacityCreateBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this labeled block to the single error path after it.
    missingId: {
      id = R.id.department_input_field;
      // The result is cast to EditText at this assignment. If the view at this id is a plain
      // TextView, the cast fails with ClassCastException rather than the null check firing.
      EditText departmentInputField = ViewBindings.findChildViewById(rootView, id);
      if (departmentInputField == null) {
        break missingId;
      }

      id = R.id.priority_label;
      TextView priorityLabel = ViewBindings.findChildViewById(rootView, id);
      if (priorityLabel == null) {
        break missingId;
      }

      id = R.id.priority_list;
      RecyclerView priorityList = ViewBindings.findChildViewById(rootView, id);
      if (priorityList == null) {
        break missingId;
      }

      id = R.id.reason_input_field;
      EditText reasonInputField = ViewBindings.findChildViewById(rootView, id);
      if (reasonInputField == null) {
        break missingId;
      }

      id = R.id.request_sent;
      TextView requestSent = ViewBindings.findChildViewById(rootView, id);
      if (requestSent == null) {
        break missingId;
      }

      id = R.id.request_title;
      TextView requestTitle = ViewBindings.findChildViewById(rootView, id);
      if (requestTitle == null) {
        break missingId;
      }

      id = R.id.submit_request;
      Button submitRequest = ViewBindings.findChildViewById(rootView, id);
      if (submitRequest == null) {
        break missingId;
      }

      id = R.id.terms_label;
      TextView termsLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsLabel == null) {
        break missingId;
      }

      id = R.id.terms_list;
      RecyclerView termsList = ViewBindings.findChildViewById(rootView, id);
      if (termsList == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.validation_message;
      TextView validationMessage = ViewBindings.findChildViewById(rootView, id);
      if (validationMessage == null) {
        break missingId;
      }

      // Runs only after all eleven views were found. The ScrollView cast is the last check, so a
      // root of another type throws ClassCastException here.
      return new FragmentOfficeCapacityCreateBinding((ScrollView) rootView, departmentInputField, priorityLabel, priorityList, reasonInputField, requestSent, requestTitle, submitRequest, termsLabel, termsList, userName, validationMessage);
    }
    // Converts the last checked id to its package:id/entry name, so the exception says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind and both inflate overloads throw it without
    // declaring it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
