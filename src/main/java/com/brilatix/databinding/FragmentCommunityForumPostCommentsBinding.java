/*
 * Binds the layout for one forum post and its replies: title and body text, a LinearLayout holding
 * replies, a more-replies button, and an input field with a send button plus terms text. inflate
 * creates the tree and passes its root to bind. bind resolves all seven children in order and
 * throws NullPointerException naming the first missing id. Each field is final, so a binding keeps
 * one tree's views for its lifetime.
 */
package com.brilatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.R;

/**
 * Holds the views of R.layout.fragment_community_forum_post_comments.
 */
public final class FragmentCommunityForumPostCommentsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button createReplyButton;

  /**
   * EditText, so the caller reads reply text from here and acts on it through createReplyButton.
   */
  @NonNull
  public final EditText createReplyInput;

  @NonNull
  public final Button moreReplies;

  @NonNull
  public final TextView postText;

  @NonNull
  public final TextView postTitle;

  /**
   * A LinearLayout rather than a RecyclerView, so each reply is shown as a child view added by the
   * caller.
   */
  @NonNull
  public final LinearLayout replies;

  @NonNull
  public final TextView termsOfUse;

  public FragmentCommunityForumPostCommentsBinding(@NonNull LinearLayout rootView, @NonNull Button createReplyButton, @NonNull EditText createReplyInput, @NonNull Button moreReplies, @NonNull TextView postText, @NonNull TextView postTitle, @NonNull LinearLayout replies, @NonNull TextView termsOfUse) {
    this.rootView = rootView;
    this.createReplyButton = createReplyButton;
    this.createReplyInput = createReplyInput;
    this.moreReplies = moreReplies;
    this.postText = postText;
    this.postTitle = postTitle;
    this.replies = replies;
    this.termsOfUse = termsOfUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityForumPostCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityForumPostCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false; when attachToParent is
    // true the root is added by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_community_forum_post_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityForumPostCommentsBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so breaking out reports the exact missing view; a layout
    // missing post_text but having the earlier three leaves id at R.id.post_text.
    missingId: {
      id = R.id.create_reply_button;
      Button createReplyButton = ViewBindings.findChildViewById(rootView, id);
      if (createReplyButton == null) {
        break missingId;
      }

      id = R.id.create_reply_input;
      EditText createReplyInput = ViewBindings.findChildViewById(rootView, id);
      if (createReplyInput == null) {
        break missingId;
      }

      id = R.id.more_replies;
      Button moreReplies = ViewBindings.findChildViewById(rootView, id);
      if (moreReplies == null) {
        break missingId;
      }

      id = R.id.post_text;
      TextView postText = ViewBindings.findChildViewById(rootView, id);
      if (postText == null) {
        break missingId;
      }

      id = R.id.post_title;
      TextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      id = R.id.replies;
      LinearLayout replies = ViewBindings.findChildViewById(rootView, id);
      if (replies == null) {
        break missingId;
      }

      id = R.id.terms_of_use;
      TextView termsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUse == null) {
        break missingId;
      }

      // Requires the outermost view to be a LinearLayout, otherwise the cast throws
      // ClassCastException.
      return new FragmentCommunityForumPostCommentsBinding((LinearLayout) rootView, createReplyButton, createReplyInput, moreReplies, postText, postTitle, replies, termsOfUse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
