/*
 * Holds the views of an item_market_hot_stk layout rooted in a ConstraintLayout, eight children in
 * all, one of them an AutofitTextView. Control runs from either inflate overload into bind, which
 * resolves each child by id in a fixed order and hands them to the private constructor. Callers
 * then reach the children through the public fields and the root through getRoot. Nothing is
 * reassigned after construction.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

import me.grantland.widget.AutofitTextView;

public final class ItemMarketHotStkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget carrying divide_id satisfies the lookup, while the other
   * fields require their declared class.
   */
  @NonNull
  public final View divideId;

  @NonNull
  public final LinearLayout rootContentId;

  @NonNull
  public final TextView stkChangePct;

  @NonNull
  public final TextView stkPrice;

  @NonNull
  public final TextView stockCodeId;

  @NonNull
  public final RelativeLayout stockNameCodeLayoutId;

  /**
   * findViewById is generic, so the cast to AutofitTextView happens at the assignment in bind. A
   * plain TextView under stock_name_id would throw ClassCastException there instead of the
   * missing-view error.
   */
  @NonNull
  public final AutofitTextView stockNameId;

  @NonNull
  public final TextView tvMhsIndex;

  private ItemMarketHotStkBinding(@NonNull ConstraintLayout rootView, @NonNull View divideId,
      @NonNull LinearLayout rootContentId, @NonNull TextView stkChangePct,
      @NonNull TextView stkPrice, @NonNull TextView stockCodeId,
      @NonNull RelativeLayout stockNameCodeLayoutId, @NonNull AutofitTextView stockNameId,
      @NonNull TextView tvMhsIndex) {
    this.rootView = rootView;
    this.divideId = divideId;
    this.rootContentId = rootContentId;
    this.stkChangePct = stkChangePct;
    this.stkPrice = stkPrice;
    this.stockCodeId = stockCodeId;
    this.stockNameCodeLayoutId = stockNameCodeLayoutId;
    this.stockNameId = stockNameId;
    this.tvMhsIndex = tvMhsIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketHotStkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params written on the root element in the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketHotStkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_market_hot_stk, parent, false);
    // A true flag with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketHotStkBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Lookup order decides which id is reported. If both divide_id and stk_price are absent, id
      // still holds divide_id when the block is left, so only that name appears in the message.
      id = R.id.divide_id;
      View divideId = rootView.findViewById(id);
      if (divideId == null) {
        break missingId;
      }

      id = R.id.root_content_id;
      LinearLayout rootContentId = rootView.findViewById(id);
      if (rootContentId == null) {
        break missingId;
      }

      id = R.id.stk_change_pct;
      TextView stkChangePct = rootView.findViewById(id);
      if (stkChangePct == null) {
        break missingId;
      }

      id = R.id.stk_price;
      TextView stkPrice = rootView.findViewById(id);
      if (stkPrice == null) {
        break missingId;
      }

      id = R.id.stock_code_id;
      TextView stockCodeId = rootView.findViewById(id);
      if (stockCodeId == null) {
        break missingId;
      }

      id = R.id.stock_name_code_layout_id;
      RelativeLayout stockNameCodeLayoutId = rootView.findViewById(id);
      if (stockNameCodeLayoutId == null) {
        break missingId;
      }

      id = R.id.stock_name_id;
      AutofitTextView stockNameId = rootView.findViewById(id);
      if (stockNameId == null) {
        break missingId;
      }

      id = R.id.tv_mhs_index;
      TextView tvMhsIndex = rootView.findViewById(id);
      if (tvMhsIndex == null) {
        break missingId;
      }

      return new ItemMarketHotStkBinding((ConstraintLayout) rootView, divideId, rootContentId,
          stkChangePct, stkPrice, stockCodeId, stockNameCodeLayoutId, stockNameId, tvMhsIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
