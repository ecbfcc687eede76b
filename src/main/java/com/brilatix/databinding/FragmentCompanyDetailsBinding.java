/*
 * Binds the company details layout: name and address text plus three buttons for an action, a map
 * and a website, under a LinearLayout root. inflate creates the tree and defers to bind. bind
 * looks up all five children in a fixed order. The first missing child makes it throw
 * NullPointerException with that child's resource name.
 */
package com.brilatix.databinding;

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

import com.brilatix.R;

/**
 * Holds the views of R.layout.fragment_company_details.
 */
public final class FragmentCompanyDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button companyAction;

  @NonNull
  public final TextView companyAddress;

  @NonNull
  public final Button companyMap;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final Button companyWebsite;

  /**
   * Stores the references as given; only bind verifies that each was present in the layout.
   */
  public FragmentCompanyDetailsBinding(@NonNull LinearLayout rootView, @NonNull Button companyAction, @NonNull TextView companyAddress, @NonNull Button companyMap, @NonNull TextView companyName, @NonNull Button companyWebsite) {
    this.rootView = rootView;
    this.companyAction = companyAction;
    this.companyAddress = companyAddress;
    this.companyMap = companyMap;
    this.companyName = companyName;
    this.companyWebsite = companyWebsite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompanyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is detached and has no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root instead of parent; attaching by
    // addView follows only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_company_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompanyDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked as action, address, map, name, website, and a break leaves id at the
    // first one not found, so the message names that view alone even if later ones are also
    // missing.
    missingId: {
      id = R.id.company_action;
      Button companyAction = ViewBindings.findChildViewById(rootView, id);
      if (companyAction == null) {
        break missingId;
      }

      id = R.id.company_address;
      TextView companyAddress = ViewBindings.findChildViewById(rootView, id);
      if (companyAddress == null) {
        break missingId;
      }

      id = R.id.company_map;
      Button companyMap = ViewBindings.findChildViewById(rootView, id);
      if (companyMap == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.company_website;
      Button companyWebsite = ViewBindings.findChildViewById(rootView, id);
      if (companyWebsite == null) {
        break missingId;
      }

      // The cast requires a LinearLayout at the layout root.
      return new FragmentCompanyDetailsBinding((LinearLayout) rootView, companyAction, companyAddress, companyMap, companyName, companyWebsite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
