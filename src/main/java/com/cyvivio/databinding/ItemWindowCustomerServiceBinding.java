/*
 * Wraps the inflated item_window_customer_service layout so callers reach its phone text view as a
 * typed field instead of repeated lookups. Either inflate overload builds the view tree and passes
 * it to bind. bind resolves the one required child and throws with that child's resource name if
 * it is absent. getRoot then exposes the ConstraintLayout root so it can be placed in a window or
 * parent.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

import net.valvarex.widget.TypefaceTextView;

public final class ItemWindowCustomerServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TypefaceTextView callPopupPhoneId;

  private ItemWindowCustomerServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypefaceTextView callPopupPhoneId) {
    this.rootView = rootView;
    this.callPopupPhoneId = callPopupPhoneId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWindowCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWindowCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false keeps the view
    // detached so that attaching is decided only by attachToParent.
    View root = inflater.inflate(R.layout.item_window_customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWindowCustomerServiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return and lands on the error path, with id
    // still holding the failed lookup.
    missingId: {
      id = R.id.call_popup_phone_id;
      TypefaceTextView callPopupPhoneId = rootView.findViewById(id);
      if (callPopupPhoneId == null) {
        break missingId;
      }

      return new ItemWindowCustomerServiceBinding((ConstraintLayout) rootView, callPopupPhoneId);
    }
    // getResourceName returns the package:type/entry form, so the exception message carries the
    // full id name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
