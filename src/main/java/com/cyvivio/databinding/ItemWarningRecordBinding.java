/*
 * Binds the item_warning_record row layout, a ConstraintLayout with three ImageViews and two
 * TextViews, to typed fields. Both inflate overloads end in bind. bind looks up the five children
 * in field order and returns a binding only when all of them exist; otherwise it throws with the
 * missing view's resource name.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

/**
 * Holds references only. The constructor is private, so instances come from bind or the inflate
 * methods.
 */
public final class ItemWarningRecordBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView deleteId;

  @NonNull public final TextView nameId;

  @NonNull public final ImageView setupId;

  @NonNull public final TextView stockCodeId;

  @NonNull public final ImageView warnMarketId;

  private ItemWarningRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteId, @NonNull TextView nameId, @NonNull ImageView setupId,
      @NonNull TextView stockCodeId, @NonNull ImageView warnMarketId) {
    this.rootView = rootView;
    this.deleteId = deleteId;
    this.nameId = nameId;
    this.setupId = setupId;
    this.stockCodeId = stockCodeId;
    this.warnMarketId = warnMarketId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWarningRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWarningRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets parent-derived layout params.
    // addView runs only when attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_warning_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWarningRecordBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break leaves it on the failed id. With delete_id and
    // name_id present but setup_id missing, the message names setup_id.
    int id;
    missingId: {
      id = R.id.delete_id;
      ImageView deleteId = rootView.findViewById(R.id.delete_id);
      if (deleteId == null) {
        break missingId;
      }

      id = R.id.name_id;
      TextView nameId = rootView.findViewById(R.id.name_id);
      if (nameId == null) {
        break missingId;
      }

      id = R.id.setup_id;
      ImageView setupId = rootView.findViewById(R.id.setup_id);
      if (setupId == null) {
        break missingId;
      }

      id = R.id.stock_code_id;
      TextView stockCodeId = rootView.findViewById(R.id.stock_code_id);
      if (stockCodeId == null) {
        break missingId;
      }

      id = R.id.warn_market_id;
      ImageView warnMarketId = rootView.findViewById(R.id.warn_market_id);
      if (warnMarketId == null) {
        break missingId;
      }

      // rootView is cast last, so a root of the wrong type surfaces as ClassCastException only
      // after all five children were found.
      return new ItemWarningRecordBinding((ConstraintLayout) rootView, deleteId, nameId, setupId,
          stockCodeId, warnMarketId);
    }
    // Resolves the numeric id to its package:type/entry name so the exception tells which view the
    // inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
