/*
 * Wraps the popup_optional_action layout. The inflate overloads build the view tree and hand it to
 * bind. bind looks up the four TextViews under a CustomBgLinearLayout root and keeps them in final
 * fields, so callers can reach each view without searching again. Every path ends in bind, which
 * either returns an instance with all fields filled or throws, so no field is ever null.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.CustomBgLinearLayout;

public final class PopupOptionalActionBinding implements ViewBinding {
  @NonNull
  private final CustomBgLinearLayout rootView;

  @NonNull
  public final TextView deleteId;

  @NonNull
  public final TextView optionalListTopTotopId;

  @NonNull
  public final TextView optionalListTopWarningId;

  @NonNull
  public final TextView selectAllId;

  private PopupOptionalActionBinding(@NonNull CustomBgLinearLayout rootView,
      @NonNull TextView deleteId, @NonNull TextView optionalListTopTotopId,
      @NonNull TextView optionalListTopWarningId, @NonNull TextView selectAllId) {
    this.rootView = rootView;
    this.deleteId = deleteId;
    this.optionalListTopTotopId = optionalListTopTotopId;
    this.optionalListTopWarningId = optionalListTopWarningId;
    this.selectAllId = selectAllId;
  }

  @Override
  @NonNull
  public CustomBgLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupOptionalActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupOptionalActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so parent only supplies layout parameters and
    // the attach happens by hand below. If attachToParent is true while parent is null, the
    // addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.popup_optional_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupOptionalActionBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first view that was
    // not found. Example: if only optional_list_top_warning_id is absent, the first two lookups
    // succeed and the third returns null, so the message names that id and select_all_id is never
    // searched.
    missingId: {
      id = R.id.delete_id;
      TextView deleteId = rootView.findViewById(id);
      if (deleteId == null) {
        break missingId;
      }

      id = R.id.optional_list_top_totop_id;
      TextView optionalListTopTotopId = rootView.findViewById(id);
      if (optionalListTopTotopId == null) {
        break missingId;
      }

      id = R.id.optional_list_top_warning_id;
      TextView optionalListTopWarningId = rootView.findViewById(id);
      if (optionalListTopWarningId == null) {
        break missingId;
      }

      id = R.id.select_all_id;
      TextView selectAllId = rootView.findViewById(id);
      if (selectAllId == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a CustomBgLinearLayout.
      return new PopupOptionalActionBinding((CustomBgLinearLayout) rootView, deleteId,
          optionalListTopTotopId, optionalListTopWarningId, selectAllId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
