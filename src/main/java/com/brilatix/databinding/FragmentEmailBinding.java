/*
 * Binds the email sign-in layout, which holds an input field, a next control, error and headline
 * text, logos, a create-account control, a logging text view and several plain View decorations.
 * inflate creates the tree and passes its root to bind. bind resolves fifteen children in order
 * and throws NullPointerException naming the first missing id. The root serves twice, as rootView
 * and as emailFragmentRoot.
 */
package com.brilatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.R;

/**
 * The constructor stores seventeen references: the root twice and the fifteen children bind looks
 * up.
 */
public final class FragmentEmailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView createAccountBtn;

  /**
   * The same object as rootView, since bind passes the cast root for both parameters rather than
   * looking this one up.
   */
  @NonNull
  public final LinearLayout emailFragmentRoot;

  @NonNull
  public final TextView emailHeadline;

  @NonNull
  public final ImageView emailLogo;

  @NonNull
  public final TextView errorText;

  /**
   * The bubble and signin fields are typed only as View, so the caller gets no widget-specific
   * methods on them.
   */
  @NonNull
  public final View firstBubble;

  @NonNull
  public final View fourthBubble;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final ImageView landlordBrandingLogo;

  @NonNull
  public final TextView localLogger;

  @NonNull
  public final TextView next;

  @NonNull
  public final View secondBubble;

  @NonNull
  public final View signinBottom;

  @NonNull
  public final View signinTop;

  @NonNull
  public final View thirdBubble;

  @NonNull
  public final TextView welcomeTitle;

  /**
   * Parameter order must match the argument order in bind, since several adjacent parameters share
   * a type and a swap would still compile.
   */
  public FragmentEmailBinding(@NonNull LinearLayout rootView, @NonNull TextView createAccountBtn, @NonNull LinearLayout emailFragmentRoot, @NonNull TextView emailHeadline, @NonNull ImageView emailLogo, @NonNull TextView errorText, @NonNull View firstBubble, @NonNull View fourthBubble, @NonNull EditText inputField, @NonNull ImageView landlordBrandingLogo, @NonNull TextView localLogger, @NonNull TextView next, @NonNull View secondBubble, @NonNull View signinBottom, @NonNull View signinTop, @NonNull View thirdBubble, @NonNull TextView welcomeTitle) {
    this.rootView = rootView;
    this.createAccountBtn = createAccountBtn;
    this.emailFragmentRoot = emailFragmentRoot;
    this.emailHeadline = emailHeadline;
    this.emailLogo = emailLogo;
    this.errorText = errorText;
    this.firstBubble = firstBubble;
    this.fourthBubble = fourthBubble;
    this.inputField = inputField;
    this.landlordBrandingLogo = landlordBrandingLogo;
    this.localLogger = localLogger;
    this.next = next;
    this.secondBubble = secondBubble;
    this.signinBottom = signinBottom;
    this.signinTop = signinTop;
    this.thirdBubble = thirdBubble;
    this.welcomeTitle = welcomeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root rather than parent because attachToRoot is false;
    // parent must be non-null when attachToParent is true, for the addView call.
    View root = inflater.inflate(R.layout.fragment_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailBinding bind(@NonNull View rootView) {
    int id;
    // No lookup is made for emailFragmentRoot, because the root is used directly; the other ids
    // are checked in order and the first missing one, for example input_field ahead of
    // welcome_title, is the one reported.
    missingId: {
      id = R.id.create_account_btn;
      TextView createAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (createAccountBtn == null) {
        break missingId;
      }

      id = R.id.email_headline;
      TextView emailHeadline = ViewBindings.findChildViewById(rootView, id);
      if (emailHeadline == null) {
        break missingId;
      }

      id = R.id.email_logo;
      ImageView emailLogo = ViewBindings.findChildViewById(rootView, id);
      if (emailLogo == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.first_bubble;
      View firstBubble = ViewBindings.findChildViewById(rootView, id);
      if (firstBubble == null) {
        break missingId;
      }

      id = R.id.fourth_bubble;
      View fourthBubble = ViewBindings.findChildViewById(rootView, id);
      if (fourthBubble == null) {
        break missingId;
      }

      id = R.id.input_field;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.landlord_branding_logo;
      ImageView landlordBrandingLogo = ViewBindings.findChildViewById(rootView, id);
      if (landlordBrandingLogo == null) {
        break missingId;
      }

      id = R.id.local_logger;
      TextView localLogger = ViewBindings.findChildViewById(rootView, id);
      if (localLogger == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.second_bubble;
      View secondBubble = ViewBindings.findChildViewById(rootView, id);
      if (secondBubble == null) {
        break missingId;
      }

      id = R.id.signin_bottom;
      View signinBottom = ViewBindings.findChildViewById(rootView, id);
      if (signinBottom == null) {
        break missingId;
      }

      id = R.id.signin_top;
      View signinTop = ViewBindings.findChildViewById(rootView, id);
      if (signinTop == null) {
        break missingId;
      }

      id = R.id.third_bubble;
      View thirdBubble = ViewBindings.findChildViewById(rootView, id);
      if (thirdBubble == null) {
        break missingId;
      }

      id = R.id.welcome_title;
      TextView welcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout twice, filling both rootView and emailFragmentRoot; a
      // root of another type throws ClassCastException.
      return new FragmentEmailBinding((LinearLayout) rootView, createAccountBtn, (LinearLayout) rootView, emailHeadline, emailLogo, errorText, firstBubble, fourthBubble, inputField, landlordBrandingLogo, localLogger, next, secondBubble, signinBottom, signinTop, thirdBubble, welcomeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
