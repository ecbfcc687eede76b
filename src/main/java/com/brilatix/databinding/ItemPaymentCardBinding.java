/*
 * Binds item_payment_card, a LinearLayout root with a CheckedTextView for the card name and a
 * Button to delete the card. bind checks both children by id and builds the binding only when both
 * exist. Otherwise it throws, naming the first missing one.
 */
package com.brilatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilatix.R;

/** Holds the views of R.layout.item_payment_card. */
public final class ItemPaymentCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckedTextView cardName;

  @NonNull
  public final Button deleteCard;

  public ItemPaymentCardBinding(@NonNull LinearLayout rootView, @NonNull CheckedTextView cardName, @NonNull Button deleteCard) {
    this.rootView = rootView;
    this.cardName = cardName;
    this.deleteCard = deleteCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value, which is what bind needs; parent only
    // lends layout params.
    View root = inflater.inflate(R.layout.item_payment_card, parent, false);
    // attachToParent true with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentCardBinding bind(@NonNull View rootView) {
    int id;
    // Order is card_name, then delete_card; the first absent one is reported.
    missingId: {
      id = R.id.card_name;
      CheckedTextView cardName = ViewBindings.findChildViewById(rootView, id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.delete_card;
      // findChildViewById is generic, so a view of another type with this id fails at this
      // assignment with ClassCastException rather than returning null.
      Button deleteCard = ViewBindings.findChildViewById(rootView, id);
      if (deleteCard == null) {
        break missingId;
      }

      return new ItemPaymentCardBinding((LinearLayout) rootView, cardName, deleteCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
