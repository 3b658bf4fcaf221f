/*
 * Binds the window_customer_service layout, a ConstraintLayout root holding a RecyclerView, a
 * TypefaceTextView and a divider view. The inflate overloads create the tree and call bind. bind
 * resolves the three ids in order and returns a binding with every field set, or throws
 * NullPointerException with the first missing id's resource name.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

import net.valvarex.widget.TypefaceTextView;

public final class WindowCustomerServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView callPhoneLayoutId;

  @NonNull
  public final TypefaceTextView callPopupCancelId;

  @NonNull
  public final View callPopupDivider;

  private WindowCustomerServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView callPhoneLayoutId, @NonNull TypefaceTextView callPopupCancelId,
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
  public static WindowCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added to parent
    // afterwards, so parent must be non-null.
    View root = inflater.inflate(R.layout.window_customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowCustomerServiceBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the view that was missing.
    // Example: if call_popup_cancel_id is absent, the RecyclerView is found, the second lookup
    // breaks, and call_popup_divider is not searched.
    missingId: {
      id = R.id.call_phone_layout_id;
      // The result is assigned to RecyclerView, so a view with this id of a different class throws
      // ClassCastException.
      RecyclerView callPhoneLayoutId = rootView.findViewById(id);
      if (callPhoneLayoutId == null) {
        break missingId;
      }

      id = R.id.call_popup_cancel_id;
      TypefaceTextView callPopupCancelId = rootView.findViewById(id);
      if (callPopupCancelId == null) {
        break missingId;
      }

      id = R.id.call_popup_divider;
      // The divider is typed as a plain View, so any view class carrying this id is accepted.
      View callPopupDivider = rootView.findViewById(id);
      if (callPopupDivider == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a ConstraintLayout.
      return new WindowCustomerServiceBinding((ConstraintLayout) rootView, callPhoneLayoutId,
          callPopupCancelId, callPopupDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
