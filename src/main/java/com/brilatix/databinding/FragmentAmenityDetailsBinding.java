/*
 * Binds the amenity details layout into a typed object. inflate builds the view tree and hands its
 * root to bind. bind looks up the title text, the description text and the action button under
 * that root and stores them in final fields with the root. The result gives a caller direct
 * references without repeated findViewById calls.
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

/** Holds the views of R.layout.fragment_amenity_details. */
public final class FragmentAmenityDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView amenityTitle;

  @NonNull
  public final TextView amenityDescription;

  @NonNull
  public final Button amenityAction;

  /**
   * Only stores the references passed in; bind is the path that checks each one was found before
   * building the object.
   */
  public FragmentAmenityDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView amenityTitle, @NonNull TextView amenityDescription, @NonNull Button amenityAction) {
    this.rootView = rootView;
    this.amenityTitle = amenityTitle;
    this.amenityDescription = amenityDescription;
    this.amenityAction = amenityAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAmenityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAmenityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given attachToRoot false so it returns the layout's own root rather than
    // parent, while parent still shapes the layout parameters; attaching is done by hand
    // afterwards, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_amenity_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAmenityDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a failed lookup breaks out still holding the
    // missing view's id; a layout without amenity_description leaves id at
    // R.id.amenity_description and the message names that resource.
    missingId: {
      id = R.id.amenity_title;
      TextView amenityTitle = ViewBindings.findChildViewById(rootView, id);
      if (amenityTitle == null) {
        break missingId;
      }

      id = R.id.amenity_description;
      TextView amenityDescription = ViewBindings.findChildViewById(rootView, id);
      if (amenityDescription == null) {
        break missingId;
      }

      id = R.id.amenity_action;
      Button amenityAction = ViewBindings.findChildViewById(rootView, id);
      if (amenityAction == null) {
        break missingId;
      }

      // The cast requires the layout's outermost view to be a LinearLayout, otherwise a
      // ClassCastException is thrown here.
      return new FragmentAmenityDetailsBinding((LinearLayout) rootView, amenityTitle, amenityDescription, amenityAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
