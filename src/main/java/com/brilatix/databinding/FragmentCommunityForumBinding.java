/*
 * Binds the community forum layout: a title, a preferences button, a categories RecyclerView and a
 * LinearLayout for posts, all under a LinearLayout root. inflate produces the tree and defers to
 * bind. bind looks up each required child in a fixed order and fails with NullPointerException on
 * the first one absent. The constructed object then exposes the views through final fields.
 */
package com.brilatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.R;

/**
 * Holds the views of R.layout.fragment_community_forum.
 */
public final class FragmentCommunityForumBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView communityForumCategories;

  /**
   * A plain LinearLayout rather than a list, so posts placed here are added as child views by the
   * caller.
   */
  @NonNull
  public final LinearLayout communityForumPosts;

  @NonNull
  public final Button communityForumPreferences;

  @NonNull
  public final TextView communityForumTitle;

  public FragmentCommunityForumBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView communityForumCategories, @NonNull LinearLayout communityForumPosts, @NonNull Button communityForumPreferences, @NonNull TextView communityForumTitle) {
    this.rootView = rootView;
    this.communityForumCategories = communityForumCategories;
    this.communityForumPosts = communityForumPosts;
    this.communityForumPreferences = communityForumPreferences;
    this.communityForumTitle = communityForumTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityForumBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root rather than parent; the later
    // addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_community_forum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityForumBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run categories, posts, preferences, title, and the first one missing stops the rest;
    // if both posts and title are missing, id still holds R.id.community_forum_posts and that name
    // is reported.
    missingId: {
      id = R.id.community_forum_categories;
      RecyclerView communityForumCategories = ViewBindings.findChildViewById(rootView, id);
      if (communityForumCategories == null) {
        break missingId;
      }

      id = R.id.community_forum_posts;
      LinearLayout communityForumPosts = ViewBindings.findChildViewById(rootView, id);
      if (communityForumPosts == null) {
        break missingId;
      }

      id = R.id.community_forum_preferences;
      Button communityForumPreferences = ViewBindings.findChildViewById(rootView, id);
      if (communityForumPreferences == null) {
        break missingId;
      }

      id = R.id.community_forum_title;
      TextView communityForumTitle = ViewBindings.findChildViewById(rootView, id);
      if (communityForumTitle == null) {
        break missingId;
      }

      // The root view itself must be a LinearLayout for this cast to succeed.
      return new FragmentCommunityForumBinding((LinearLayout) rootView, communityForumCategories, communityForumPosts, communityForumPreferences, communityForumTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
