/*
 * Binds the item_home_module_grid layout, whose ConstraintLayout root holds an icon, an image and
 * a title. inflate creates the view and always delegates to bind. bind checks each child by id in
 * turn and throws on the first one missing, so a returned instance has every field non-null.
 * parentLayout is not a separate view but the root itself.
 */
package com.brilatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.R;

public final class ItemHomeModuleGridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Declared as plain View, so the lookup accepts whatever widget type has the image id.
   */
  @NonNull
  public final View image;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextView title;

  public ItemHomeModuleGridBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull View image, @NonNull ConstraintLayout parentLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.image = image;
    this.parentLayout = parentLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeModuleGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeModuleGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only triggers a manual addView after inflation, so passing true with a null
    // parent throws.
    View root = inflater.inflate(R.layout.item_home_module_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeModuleGridBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run icon, image, title; because id is updated before each one, a missing title
      // after a found icon and image reports title's resource name.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      View image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The same root object serves as both rootView and parentLayout; the cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemHomeModuleGridBinding((ConstraintLayout) rootView, icon, image, parentLayout,
          title);
    }
    // Turns the numeric id into its resource name, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
