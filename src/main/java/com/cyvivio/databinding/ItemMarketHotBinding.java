/*
 * Wraps one inflated item_market_hot layout, whose root is a LinearLayout, and exposes its six
 * child views as final fields so callers read them without repeated lookups. Both inflate
 * overloads end in bind, which looks up every child by id and builds the object through the
 * private constructor. bind is also the entry point when the view tree already exists.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemMarketHotBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed root to LinearLayout, so a root of another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cctChangePct;

  @NonNull
  public final TextView cctName;

  @NonNull
  public final LinearLayout llMhStkChange;

  @NonNull
  public final TextView stkChange;

  @NonNull
  public final TextView stkChangePct;

  @NonNull
  public final TextView stkName;

  /**
   * Private, so every instance comes from bind after all six lookups have succeeded, and no field
   * is ever null.
   */
  private ItemMarketHotBinding(@NonNull LinearLayout rootView, @NonNull TextView cctChangePct,
      @NonNull TextView cctName, @NonNull LinearLayout llMhStkChange, @NonNull TextView stkChange,
      @NonNull TextView stkChangePct, @NonNull TextView stkName) {
    this.rootView = rootView;
    this.cctChangePct = cctChangePct;
    this.cctName = cctName;
    this.llMhStkChange = llMhStkChange;
    this.stkChange = stkChange;
    this.stkChangePct = stkChangePct;
    this.stkName = stkName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since addView is called on
   * it directly.
   */
  @NonNull
  public static ItemMarketHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is always left
    // to the addView below rather than to the inflater.
    View root = inflater.inflate(R.layout.item_market_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketHotBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.cct_change_pct;
      TextView cctChangePct = rootView.findViewById(id);
      if (cctChangePct == null) {
        break missingId;
      }

      id = R.id.cct_name;
      TextView cctName = rootView.findViewById(id);
      if (cctName == null) {
        break missingId;
      }

      id = R.id.ll_mh_stk_change;
      LinearLayout llMhStkChange = rootView.findViewById(id);
      if (llMhStkChange == null) {
        break missingId;
      }

      id = R.id.stk_change;
      TextView stkChange = rootView.findViewById(id);
      if (stkChange == null) {
        break missingId;
      }

      id = R.id.stk_change_pct;
      TextView stkChangePct = rootView.findViewById(id);
      if (stkChangePct == null) {
        break missingId;
      }

      id = R.id.stk_name;
      TextView stkName = rootView.findViewById(id);
      if (stkName == null) {
        break missingId;
      }

      return new ItemMarketHotBinding((LinearLayout) rootView, cctChangePct, cctName,
          llMhStkChange, stkChange, stkChangePct, stkName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
