/*
 * Binds a row whose LinearLayoutCompat root contains a ConstraintLayout and three TextViews.
 * inflate produces the tree and passes the root to bind, which resolves the four children by id in
 * a fixed order and constructs the binding only when none is missing; otherwise the first absent
 * id is reported by resource name in a NullPointerException.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemLosingStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Although named like a LinearLayout, the lookup and the field are typed ConstraintLayout, so
   * the view with this id must be one or the lookup throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llLosingStock;

  @NonNull
  public final TextView tvHighLevelBroken;

  @NonNull
  public final TextView tvLosingStockName;

  @NonNull
  public final TextView tvLosingStockValue;

  private ItemLosingStockBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout llLosingStock, @NonNull TextView tvHighLevelBroken,
      @NonNull TextView tvLosingStockName, @NonNull TextView tvLosingStockValue) {
    this.rootView = rootView;
    this.llLosingStock = llLosingStock;
    this.tvHighLevelBroken = tvHighLevelBroken;
    this.tvLosingStockName = tvLosingStockName;
    this.tvLosingStockValue = tvLosingStockValue;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLosingStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLosingStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params; the false flag keeps the root as the return value for
    // bind, and addView then attaches it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_losing_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLosingStockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, with tv_high_level_broken absent, ll_losing_stock is found, the second lookup
    // breaks out, and the message names tv_high_level_broken even if later ids are missing too.
    missingId: {
      id = R.id.ll_losing_stock;
      ConstraintLayout llLosingStock = rootView.findViewById(id);
      if (llLosingStock == null) {
        break missingId;
      }

      id = R.id.tv_high_level_broken;
      TextView tvHighLevelBroken = rootView.findViewById(id);
      if (tvHighLevelBroken == null) {
        break missingId;
      }

      id = R.id.tv_losing_stock_name;
      TextView tvLosingStockName = rootView.findViewById(id);
      if (tvLosingStockName == null) {
        break missingId;
      }

      id = R.id.tv_losing_stock_value;
      TextView tvLosingStockValue = rootView.findViewById(id);
      if (tvLosingStockValue == null) {
        break missingId;
      }

      return new ItemLosingStockBinding((LinearLayoutCompat) rootView, llLosingStock,
          tvHighLevelBroken, tvLosingStockName, tvLosingStockValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
