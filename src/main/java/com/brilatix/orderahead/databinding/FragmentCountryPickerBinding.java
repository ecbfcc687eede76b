/*
 * View binding for a layout that is a single ListView. The root and the countries field are the
 * same view, so bind does no child lookup and only casts. A null root throws NullPointerException
 * with the message "rootView", and a root of another type throws ClassCastException.
 */
package com.brilatix.orderahead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brilatix.orderahead.R;

/** Holds the views of R.layout.fragment_country_picker. */
public final class FragmentCountryPickerBinding implements ViewBinding {
  @NonNull
  public final ListView rootView;

  /**
   * countries is the root itself, not a child of it.
   */
  @NonNull
  public final ListView countries;

  public FragmentCountryPickerBinding(@NonNull ListView rootView, @NonNull ListView countries) {
    this.rootView = rootView;
    this.countries = countries;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountryPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout attributes become LayoutParams even when it is not
    // attached.
    View root = inflater.inflate(R.layout.fragment_country_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountryPickerBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so the null check is explicit.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    ListView countries = (ListView) rootView;
    return new FragmentCountryPickerBinding((ListView) rootView, countries);
  }
}
