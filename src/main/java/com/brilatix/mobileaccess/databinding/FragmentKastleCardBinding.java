/*
 * Gives typed access to the views of the fragment_kastle_card layout, whose root is a
 * SwipeRefreshLayout. inflate creates the layout and passes it to bind, which looks up seven
 * children by id in a fixed order, the custom LocationBannerView and PermissionsView among them,
 * and throws naming the first id it cannot find. The root view fills both rootView and
 * swipeRefreshLayout.
 */
package com.brilatix.mobileaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.mobileaccess.R;
import com.brilatix.mobileaccess.views.LocationBannerView;
import com.brilatix.mobileaccess.views.PermissionsView;

/**
 * Holds the views of R.layout.fragment_kastle_card.
 */
public final class FragmentKastleCardBinding implements ViewBinding {
  /**
   * Private and returned through getRoot, which gives the concrete SwipeRefreshLayout type.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * The same object as rootView; bind never looks it up by id.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView cardActionDescription;

  @NonNull
  public final LinearLayout cardActionGroup;

  @NonNull
  public final TextView cardActionTitle;

  @NonNull
  public final RecyclerView kastleCardList;

  /**
   * Typed as the custom view class, so the layout must declare that class for this id.
   */
  @NonNull
  public final LocationBannerView locationBanner;

  /**
   * Typed as the custom view class, so the layout must declare that class for this id.
   */
  @NonNull
  public final PermissionsView permissionsView;

  @NonNull
  public final RecyclerView remoteCardList;

  /**
   * Private: only bind creates instances, and only once every lookup succeeded.
   */
  private FragmentKastleCardBinding(@NonNull SwipeRefreshLayout rootView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView cardActionDescription, @NonNull LinearLayout cardActionGroup, @NonNull TextView cardActionTitle, @NonNull RecyclerView kastleCardList, @NonNull LocationBannerView locationBanner, @NonNull PermissionsView permissionsView, @NonNull RecyclerView remoteCardList) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.cardActionDescription = cardActionDescription;
    this.cardActionGroup = cardActionGroup;
    this.cardActionTitle = cardActionTitle;
    this.kastleCardList = kastleCardList;
    this.locationBanner = locationBanner;
    this.permissionsView = permissionsView;
    this.remoteCardList = remoteCardList;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKastleCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKastleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attachToParent decides below, and a given
    // parent supplies layout params.
    View root = inflater.inflate(R.layout.fragment_kastle_card, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKastleCardBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error can name it.
    int id;
    // Each break jumps past the return to the error after the block.
    missingId: {
      id = R.id.card_action_description;
      TextView cardActionDescription = ViewBindings.findChildViewById(rootView, id);
      if (cardActionDescription == null) {
        break missingId;
      }

      id = R.id.card_action_group;
      LinearLayout cardActionGroup = ViewBindings.findChildViewById(rootView, id);
      if (cardActionGroup == null) {
        break missingId;
      }

      id = R.id.card_action_title;
      TextView cardActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardActionTitle == null) {
        break missingId;
      }

      id = R.id.kastle_card_list;
      RecyclerView kastleCardList = ViewBindings.findChildViewById(rootView, id);
      if (kastleCardList == null) {
        break missingId;
      }

      id = R.id.location_banner;
      LocationBannerView locationBanner = ViewBindings.findChildViewById(rootView, id);
      if (locationBanner == null) {
        break missingId;
      }

      id = R.id.permissions_view;
      PermissionsView permissionsView = ViewBindings.findChildViewById(rootView, id);
      if (permissionsView == null) {
        break missingId;
      }

      id = R.id.remote_card_list;
      RecyclerView remoteCardList = ViewBindings.findChildViewById(rootView, id);
      if (remoteCardList == null) {
        break missingId;
      }

      // rootView is cast to SwipeRefreshLayout twice, once for the root and once for
      // swipeRefreshLayout; a root of another type throws ClassCastException.
      return new FragmentKastleCardBinding((SwipeRefreshLayout) rootView, (SwipeRefreshLayout) rootView, cardActionDescription, cardActionGroup, cardActionTitle, kastleCardList, locationBanner, permissionsView, remoteCardList);
    }
    // The message carries the resource name, ending in id/permissions_view when that view is
    // absent, for example.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
