/*
 * Binds the rsvp bottom sheet layout to typed fields. inflate builds the view tree and passes its
 * root to bind. bind looks up each required child by id and builds the binding, or throws, naming
 * the first id it could not find.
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
 * Holds the views of R.layout.bottom_sheet_content_rsvp.
 */
public final class BottomSheetContentRsvpBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button rsvpCancel;

  @NonNull
  public final Button rsvpConfirm;

  @NonNull
  public final TextView rsvpMessage;

  @NonNull
  public final LinearLayout rsvpOffers;

  @NonNull
  public final TextView rsvpTitle;

  public BottomSheetContentRsvpBinding(@NonNull LinearLayout rootView, @NonNull Button rsvpCancel,
      @NonNull Button rsvpConfirm, @NonNull TextView rsvpMessage, @NonNull LinearLayout rsvpOffers,
      @NonNull TextView rsvpTitle) {
    this.rootView = rootView;
    this.rsvpCancel = rsvpCancel;
    this.rsvpConfirm = rsvpConfirm;
    this.rsvpMessage = rsvpMessage;
    this.rsvpOffers = rsvpOffers;
    this.rsvpTitle = rsvpTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetContentRsvpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetContentRsvpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and then added by hand when asked. This way bind gets this
    // layout's root and not the parent, which an attached inflate would return.
    View root = inflater.inflate(R.layout.bottom_sheet_content_rsvp, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetContentRsvpBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Labeled block: any break skips the constructor call and falls through to the throw below it.
    missingId: {
      id = R.id.rsvp_cancel;
      Button rsvpCancel = ViewBindings.findChildViewById(rootView, id);
      if (rsvpCancel == null) {
        break missingId;
      }

      id = R.id.rsvp_confirm;
      Button rsvpConfirm = ViewBindings.findChildViewById(rootView, id);
      if (rsvpConfirm == null) {
        break missingId;
      }

      id = R.id.rsvp_message;
      TextView rsvpMessage = ViewBindings.findChildViewById(rootView, id);
      if (rsvpMessage == null) {
        break missingId;
      }

      id = R.id.rsvp_offers;
      LinearLayout rsvpOffers = ViewBindings.findChildViewById(rootView, id);
      if (rsvpOffers == null) {
        break missingId;
      }

      id = R.id.rsvp_title;
      TextView rsvpTitle = ViewBindings.findChildViewById(rootView, id);
      if (rsvpTitle == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here.
      return new BottomSheetContentRsvpBinding((LinearLayout) rootView, rsvpCancel, rsvpConfirm,
          rsvpMessage, rsvpOffers, rsvpTitle);
    }
    // Resource name in package:id/name form, so the message shows which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
