/*
 * Gives typed access to the six named child views of the fragment_card layout. inflate creates the
 * layout and hands it to bind, which looks up each child by id in a fixed order and stops at the
 * first missing one, throwing with that id's resource name. The binding is built around the root
 * LinearLayout only when all six are found.
 */
package com.brilatix.mobileaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.mobileaccess.R;

/**
 * Holds the views of R.layout.fragment_card.
 */
public final class FragmentCardBinding implements ViewBinding {
  /**
   * Private and returned through getRoot, which gives the concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardError;

  @NonNull
  public final RecyclerView cardList;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final Button contactUs;

  @NonNull
  public final TextView locationBanner;

  @NonNull
  public final FrameLayout requestAccessContainer;

  /**
   * Private: instances come only from bind, after every view was found.
   */
  private FragmentCardBinding(@NonNull LinearLayout rootView, @NonNull TextView cardError, @NonNull RecyclerView cardList, @NonNull TextView cardTitle, @NonNull Button contactUs, @NonNull TextView locationBanner, @NonNull FrameLayout requestAccessContainer) {
    this.rootView = rootView;
    this.cardError = cardError;
    this.cardList = cardList;
    this.cardTitle = cardTitle;
    this.contactUs = contactUs;
    this.locationBanner = locationBanner;
    this.requestAccessContainer = requestAccessContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here, so it is added at most once below; a given parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_card, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the missing view.
    int id;
    // A labeled block: each break leaves it early and falls through to the error below.
    missingId: {
      id = R.id.card_error;
      TextView cardError = ViewBindings.findChildViewById(rootView, id);
      if (cardError == null) {
        break missingId;
      }

      id = R.id.card_list;
      RecyclerView cardList = ViewBindings.findChildViewById(rootView, id);
      if (cardList == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.contact_us;
      Button contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.location_banner;
      TextView locationBanner = ViewBindings.findChildViewById(rootView, id);
      if (locationBanner == null) {
        break missingId;
      }

      id = R.id.request_access_container;
      FrameLayout requestAccessContainer = ViewBindings.findChildViewById(rootView, id);
      if (requestAccessContainer == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentCardBinding((LinearLayout) rootView, cardError, cardList, cardTitle, contactUs, locationBanner, requestAccessContainer);
    }
    // getResourceName gives the full name, in the form package:id/card_list, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
