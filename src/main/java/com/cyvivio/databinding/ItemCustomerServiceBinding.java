/*
 * Binds the item_customer_service layout to typed view references. Both inflate overloads load the
 * layout and pass its root to bind. bind finds the RecyclerView, the cancel TextView and the
 * divider under that root in a fixed order, and stores them with the root in final fields. The
 * first child not found ends binding with a NullPointerException naming its resource, so a
 * returned binding holds all three views.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemCustomerServiceBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final RecyclerView callPhoneLayoutId;

  @NonNull public final TextView callPopupCancelId;

  @NonNull public final View callPopupDivider;

  private ItemCustomerServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView callPhoneLayoutId, @NonNull TextView callPopupCancelId,
      @NonNull View callPopupDivider) {
    this.rootView = rootView;
    this.callPhoneLayoutId = callPhoneLayoutId;
    this.callPopupCancelId = callPopupCancelId;
    this.callPopupDivider = callPopupDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so parent only supplies layout params. The
    // attach happens through addView below, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomerServiceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.call_phone_layout_id;
      RecyclerView callPhoneLayoutId = rootView.findViewById(id);
      if (callPhoneLayoutId == null) {
        break missingId;
      }

      id = R.id.call_popup_cancel_id;
      TextView callPopupCancelId = rootView.findViewById(id);
      if (callPopupCancelId == null) {
        break missingId;
      }

      id = R.id.call_popup_divider;
      View callPopupDivider = rootView.findViewById(id);
      if (callPopupDivider == null) {
        break missingId;
      }

      return new ItemCustomerServiceBinding((ConstraintLayout) rootView, callPhoneLayoutId,
          callPopupCancelId, callPopupDivider);
    }
    // id still holds the lookup that failed: if only call_popup_divider is absent, the message
    // names that id after the first two lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
