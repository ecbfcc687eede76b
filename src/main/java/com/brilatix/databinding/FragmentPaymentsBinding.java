/*
 * Binds the fragment_payments layout, exposing a RecyclerView and a Button as typed fields under a
 * LinearLayout root. inflate builds the tree and passes it to bind, which checks payments_list and
 * then add_card and throws on the first one missing. bind creates a binding only when both were
 * found.
 */
package com.brilatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.R;

/** Holds the views of R.layout.fragment_payments. */
public final class FragmentPaymentsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView paymentsList;

  @NonNull
  public final Button addCard;

  public FragmentPaymentsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView paymentsList, @NonNull Button addCard) {
    this.rootView = rootView;
    this.paymentsList = paymentsList;
    this.addCard = addCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout parameters here; attaching is done
    // separately and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_payments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentsBinding bind(@NonNull View rootView) {
    int id;
    // If payments_list is found but add_card is not, id was last set to R.id.add_card, so the
    // exception names add_card rather than the list.
    missingId: {
      id = R.id.payments_list;
      RecyclerView paymentsList = ViewBindings.findChildViewById(rootView, id);
      if (paymentsList == null) {
        break missingId;
      }

      id = R.id.add_card;
      Button addCard = ViewBindings.findChildViewById(rootView, id);
      if (addCard == null) {
        break missingId;
      }

      // Fails with ClassCastException when the root is not a LinearLayout.
      return new FragmentPaymentsBinding((LinearLayout) rootView, paymentsList, addCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
