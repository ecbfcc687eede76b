/*
 * Binds the fragment_profile layout, whose root is a ScrollView, to fourteen typed references: six
 * TextViews and eight Buttons. The inflate overloads create the tree and pass it to bind, which
 * walks the fourteen IDs in a fixed order and throws on the first one not found beneath the root.
 * The binding keeps only these references, so each newly inflated tree needs its own binding.
 * Reading and writing the views is left entirely to callers.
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

/** Holds the views of R.layout.fragment_profile. */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView profileEmail;

  @NonNull
  public final TextView buildingCard;

  @NonNull
  public final TextView accessCard;

  @NonNull
  public final TextView profileMessage;

  @NonNull
  public final Button changePicture;

  @NonNull
  public final TextView paymentTitle;

  @NonNull
  public final Button payments;

  @NonNull
  public final Button phone;

  @NonNull
  public final Button myBuildings;

  @NonNull
  public final Button communityForum;

  @NonNull
  public final Button updatePassword;

  @NonNull
  public final Button settings;

  @NonNull
  public final Button logout;

  /**
   * The argument order matches the field order and the order bind resolves them. Swapping two
   * arguments of the same type, such as two Buttons, would compile but bind the wrong views.
   */
  public FragmentProfileBinding(@NonNull ScrollView rootView, @NonNull TextView profileName, @NonNull TextView profileEmail, @NonNull TextView buildingCard, @NonNull TextView accessCard, @NonNull TextView profileMessage, @NonNull Button changePicture, @NonNull TextView paymentTitle, @NonNull Button payments, @NonNull Button phone, @NonNull Button myBuildings, @NonNull Button communityForum, @NonNull Button updatePassword, @NonNull Button settings, @NonNull Button logout) {
    this.rootView = rootView;
    this.profileName = profileName;
    this.profileEmail = profileEmail;
    this.buildingCard = buildingCard;
    this.accessCard = accessCard;
    this.profileMessage = profileMessage;
    this.changePicture = changePicture;
    this.paymentTitle = paymentTitle;
    this.payments = payments;
    this.phone = phone;
    this.myBuildings = myBuildings;
    this.communityForum = communityForum;
    this.updatePassword = updatePassword;
    this.settings = settings;
    this.logout = logout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree; to show it, the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters for the
    // ScrollView, while attaching is left to the check below.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if the first six lookups succeed and payment_title is absent, id holds
    // R.id.payment_title when the break leaves the block. The message then names payment_title,
    // and later IDs such as logout are never searched.
    missingId: {
      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profile_email;
      TextView profileEmail = ViewBindings.findChildViewById(rootView, id);
      if (profileEmail == null) {
        break missingId;
      }

      id = R.id.building_card;
      TextView buildingCard = ViewBindings.findChildViewById(rootView, id);
      if (buildingCard == null) {
        break missingId;
      }

      id = R.id.access_card;
      TextView accessCard = ViewBindings.findChildViewById(rootView, id);
      if (accessCard == null) {
        break missingId;
      }

      id = R.id.profile_message;
      TextView profileMessage = ViewBindings.findChildViewById(rootView, id);
      if (profileMessage == null) {
        break missingId;
      }

      id = R.id.change_picture;
      // A view under change_picture that is not a Button makes this assignment throw
      // ClassCastException rather than break with a missing-ID message.
      Button changePicture = ViewBindings.findChildViewById(rootView, id);
      if (changePicture == null) {
        break missingId;
      }

      id = R.id.payment_title;
      TextView paymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitle == null) {
        break missingId;
      }

      id = R.id.payments;
      Button payments = ViewBindings.findChildViewById(rootView, id);
      if (payments == null) {
        break missingId;
      }

      id = R.id.phone;
      Button phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.my_buildings;
      Button myBuildings = ViewBindings.findChildViewById(rootView, id);
      if (myBuildings == null) {
        break missingId;
      }

      id = R.id.community_forum;
      Button communityForum = ViewBindings.findChildViewById(rootView, id);
      if (communityForum == null) {
        break missingId;
      }

      id = R.id.update_password;
      Button updatePassword = ViewBindings.findChildViewById(rootView, id);
      if (updatePassword == null) {
        break missingId;
      }

      id = R.id.settings;
      Button settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.logout;
      Button logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      // rootView must itself be a ScrollView; any other root class throws ClassCastException here,
      // even after every child was found.
      return new FragmentProfileBinding((ScrollView) rootView, profileName, profileEmail, buildingCard, accessCard, profileMessage, changePicture, paymentTitle, payments, phone, myBuildings, communityForum, updatePassword, settings, logout);
    }
    // Converts the saved ID into its package:type/entry name, so the message shows a readable name
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
