/*
 * Binds the item_dh_info24_stock layout to its name and price TextViews and to the root itself.
 * inflate loads the layout and passes its root to bind, which looks up the two TextViews in order
 * and then reuses the root as tvInfo24StockRootId. An absent TextView stops binding with a
 * NullPointerException naming its resource.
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

public final class ItemDhInfo24StockBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView tvInfo24StockName;

  @NonNull public final TextView tvInfo24StockPrice;

  /**
   * Holds the same ConstraintLayout as rootView; it is not looked up by id, so it can never be
   * reported missing.
   */
  @NonNull public final ConstraintLayout tvInfo24StockRootId;

  private ItemDhInfo24StockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvInfo24StockName, @NonNull TextView tvInfo24StockPrice,
      @NonNull ConstraintLayout tvInfo24StockRootId) {
    this.rootView = rootView;
    this.tvInfo24StockName = tvInfo24StockName;
    this.tvInfo24StockPrice = tvInfo24StockPrice;
    this.tvInfo24StockRootId = tvInfo24StockRootId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDhInfo24StockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDhInfo24StockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only provides layout params; addView attaches afterwards
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_dh_info24_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDhInfo24StockBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.tv_info24_stock_name;
      TextView tvInfo24StockName = rootView.findViewById(id);
      if (tvInfo24StockName == null) {
        break missingId;
      }

      id = R.id.tv_info24_stock_price;
      TextView tvInfo24StockPrice = rootView.findViewById(id);
      if (tvInfo24StockPrice == null) {
        break missingId;
      }

      // Taken from the root after both lookups succeed, so a failed cast here can only happen once
      // both TextViews are known to be present.
      ConstraintLayout tvInfo24StockRootId = (ConstraintLayout) rootView;

      return new ItemDhInfo24StockBinding((ConstraintLayout) rootView, tvInfo24StockName,
          tvInfo24StockPrice, tvInfo24StockRootId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
