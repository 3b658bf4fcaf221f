/*
 * Binds the item_customer_tel layout, whose single required child is the phone TextView. inflate
 * loads the layout and passes its root to bind, which looks the TextView up under the root and
 * keeps both in final fields. An absent TextView ends binding with a NullPointerException naming
 * its resource, and a root that is not a ConstraintLayout fails the cast.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemCustomerTelBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView callPopupPhoneId;

  private ItemCustomerTelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView callPopupPhoneId) {
    this.rootView = rootView;
    this.callPopupPhoneId = callPopupPhoneId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomerTelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent; the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomerTelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_customer_tel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomerTelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.call_popup_phone_id;
      TextView callPopupPhoneId = rootView.findViewById(id);
      if (callPopupPhoneId == null) {
        break missingId;
      }

      return new ItemCustomerTelBinding((ConstraintLayout) rootView, callPopupPhoneId);
    }
    // Only one lookup exists, so id here is always call_popup_phone_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
