/*
 * Binds the fragment_settings layout, rooted at a ScrollView, to four TextViews and nine Buttons
 * held in public final fields. inflate creates the view tree, and bind resolves all thirteen IDs
 * in order, stopping with an exception at the first missing one. A successful bind yields a
 * binding with every field non-null. The class adds no behaviour beyond holding these references,
 * so click handling and text updates happen in the calling code.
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

/** Holds the views of R.layout.fragment_settings. */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView headerFarm;

  @NonNull
  public final TextView headerVersion;

  @NonNull
  public final TextView selectedLanguage;

  @NonNull
  public final TextView settingsMessage;

  @NonNull
  public final Button clearCache;

  @NonNull
  public final Button deleteAccount;

  @NonNull
  public final Button privacyPolicy;

  @NonNull
  public final Button terms;

  @NonNull
  public final Button requestYourData;

  @NonNull
  public final Button openSourceLicenses;

  @NonNull
  public final Button selectLanguage;

  @NonNull
  public final Button updatePassword;

  @NonNull
  public final Button logout;

  /**
   * Each argument is stored unchecked; only bind verifies that the views exist, so direct callers
   * must pass real views.
   */
  public FragmentSettingsBinding(@NonNull ScrollView rootView, @NonNull TextView headerFarm, @NonNull TextView headerVersion, @NonNull TextView selectedLanguage, @NonNull TextView settingsMessage, @NonNull Button clearCache, @NonNull Button deleteAccount, @NonNull Button privacyPolicy, @NonNull Button terms, @NonNull Button requestYourData, @NonNull Button openSourceLicenses, @NonNull Button selectLanguage, @NonNull Button updatePassword, @NonNull Button logout) {
    this.rootView = rootView;
    this.headerFarm = headerFarm;
    this.headerVersion = headerVersion;
    this.selectedLanguage = selectedLanguage;
    this.settingsMessage = settingsMessage;
    this.clearCache = clearCache;
    this.deleteAccount = deleteAccount;
    this.privacyPolicy = privacyPolicy;
    this.terms = terms;
    this.requestYourData = requestYourData;
    this.openSourceLicenses = openSourceLicenses;
    this.selectLanguage = selectLanguage;
    this.updatePassword = updatePassword;
    this.logout = logout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root ScrollView gets no layout parameters from a container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false, so the parent supplies layout parameters while attaching
    // stays under this method's control.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before each lookup, which lets the code after the block report which view
    // was missing. For example, with header_farm and header_version present but selected_language
    // absent, id ends as R.id.selected_language.
    missingId: {
      id = R.id.header_farm;
      TextView headerFarm = ViewBindings.findChildViewById(rootView, id);
      if (headerFarm == null) {
        break missingId;
      }

      id = R.id.header_version;
      TextView headerVersion = ViewBindings.findChildViewById(rootView, id);
      if (headerVersion == null) {
        break missingId;
      }

      id = R.id.selected_language;
      TextView selectedLanguage = ViewBindings.findChildViewById(rootView, id);
      if (selectedLanguage == null) {
        break missingId;
      }

      id = R.id.settings_message;
      TextView settingsMessage = ViewBindings.findChildViewById(rootView, id);
      if (settingsMessage == null) {
        break missingId;
      }

      id = R.id.clear_cache;
      Button clearCache = ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.delete_account;
      Button deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      Button privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.terms;
      Button terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.request_your_data;
      Button requestYourData = ViewBindings.findChildViewById(rootView, id);
      if (requestYourData == null) {
        break missingId;
      }

      id = R.id.open_source_licenses;
      Button openSourceLicenses = ViewBindings.findChildViewById(rootView, id);
      if (openSourceLicenses == null) {
        break missingId;
      }

      id = R.id.select_language;
      Button selectLanguage = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguage == null) {
        break missingId;
      }

      id = R.id.update_password;
      // update_password and logout are also looked up by FragmentProfileBinding. R.id constants
      // are app-wide, but this call only searches under this layout's root.
      Button updatePassword = ViewBindings.findChildViewById(rootView, id);
      if (updatePassword == null) {
        break missingId;
      }

      id = R.id.logout;
      Button logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if bind is handed a view that is not a
      // ScrollView.
      return new FragmentSettingsBinding((ScrollView) rootView, headerFarm, headerVersion, selectedLanguage, settingsMessage, clearCache, deleteAccount, privacyPolicy, terms, requestYourData, openSourceLicenses, selectLanguage, updatePassword, logout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not a resource exception, when a required view is
    // absent, even though nothing was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
