/*
 * Holds typed references to the ScrollView root of R.layout.fragment_office_capacity and to nine
 * descendants: four TextViews and five Buttons. Creation goes through inflate, which loads the
 * layout, and then bind. Bind finds every descendant by id and throws with the name of the first
 * missing one. The public constructor only stores its arguments, and each reference is final.
 */
package com.brilatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.R;

/**
 * Holds the views of R.layout.fragment_office_capacity.
 */
public final class FragmentOfficeCapacityBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView booked;

  @NonNull
  public final Button createRequest;

  @NonNull
  public final TextView date;

  @NonNull
  public final Button nextDay;

  @NonNull
  public final Button policyDetails;

  @NonNull
  public final Button policyLink;

  @NonNull
  public final TextView policyText;

  @NonNull
  public final TextView policyTitle;

  @NonNull
  public final Button previousDay;

  /**
   * Stores its arguments without checking them. Only bind guarantees that they are non-null and
   * come from one tree.
   */
  public FragmentOfficeCapacityBinding(@NonNull ScrollView rootView, @NonNull TextView booked, @NonNull Button createRequest, @NonNull TextView date, @NonNull Button nextDay, @NonNull Button policyDetails, @NonNull Button policyLink, @NonNull TextView policyText, @NonNull TextView policyTitle, @NonNull Button previousDay) {
    this.rootView = rootView;
    this.booked = booked;
    this.createRequest = createRequest;
    this.date = date;
    this.nextDay = nextDay;
    this.policyDetails = policyDetails;
    this.policyLink = policyLink;
    this.policyText = policyText;
    this.policyTitle = policyTitle;
    this.previousDay = previousDay;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfficeCapacityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfficeCapacityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToRoot false, the inflater returns the
    // ScrollView root that bind casts.
    View root = inflater.inflate(R.layout.fragment_office_capacity, parent, false);
    // A non-null parent is required here, because addView is called on it whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks nine ids in a fixed order and stops at the first absent one. For example, if date is
   * missing, booked and create_request are found, the break leaves id equal to R.id.date, and the
   * message ends with date's resource name.
   */
  @NonNull
  public static FragmentOfficeCapacityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.booked;
      // A view with this id but another class fails the inferred cast with ClassCastException
      // instead of taking the null path.
      TextView booked = ViewBindings.findChildViewById(rootView, id);
      if (booked == null) {
        break missingId;
      }

      id = R.id.create_request;
      Button createRequest = ViewBindings.findChildViewById(rootView, id);
      if (createRequest == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.next_day;
      Button nextDay = ViewBindings.findChildViewById(rootView, id);
      if (nextDay == null) {
        break missingId;
      }

      id = R.id.policy_details;
      Button policyDetails = ViewBindings.findChildViewById(rootView, id);
      if (policyDetails == null) {
        break missingId;
      }

      id = R.id.policy_link;
      Button policyLink = ViewBindings.findChildViewById(rootView, id);
      if (policyLink == null) {
        break missingId;
      }

      id = R.id.policy_text;
      TextView policyText = ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      id = R.id.policy_title;
      TextView policyTitle = ViewBindings.findChildViewById(rootView, id);
      if (policyTitle == null) {
        break missingId;
      }

      id = R.id.previous_day;
      Button previousDay = ViewBindings.findChildViewById(rootView, id);
      if (previousDay == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The ScrollView cast comes last, so a wrong
      // root type throws ClassCastException here rather than a missing-id error.
      return new FragmentOfficeCapacityBinding((ScrollView) rootView, booked, createRequest, date, nextDay, policyDetails, policyLink, policyText, policyTitle, previousDay);
    }
    // Turns the last checked id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
