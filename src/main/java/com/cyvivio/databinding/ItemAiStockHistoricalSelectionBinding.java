/*
 * Inflates or wraps the item_ai_stock_historical_selection layout, whose ConstraintLayout root
 * holds five TextViews for code, name, rate, time and time title. The inflate overloads create the
 * tree and hand it to bind. bind resolves the five children by ID and builds the immutable binding
 * only if all are present; otherwise it throws, naming the first missing one.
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

public final class ItemAiStockHistoricalSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeTitle;

  private ItemAiStockHistoricalSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCode, @NonNull TextView tvName, @NonNull TextView tvRate,
      @NonNull TextView tvTime, @NonNull TextView tvTimeTitle) {
    this.rootView = rootView;
    this.tvCode = tvCode;
    this.tvName = tvName;
    this.tvRate = tvRate;
    this.tvTime = tvTime;
    this.tvTimeTitle = tvTimeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiStockHistoricalSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiStockHistoricalSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the item's root, which bind needs, and
    // not the parent. The parent still supplies layout params, and addView attaches the view
    // afterwards when asked.
    View root = inflater.inflate(R.layout.item_ai_stock_historical_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiStockHistoricalSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order tv_code, tv_name, tv_rate, tv_time, tv_time_title. The first null
    // breaks out with id still set to that view's ID.
    missingId: {
      id = R.id.tv_code;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = rootView.findViewById(id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_title;
      TextView tvTimeTitle = rootView.findViewById(id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ConstraintLayout, the layout's root type.
      return new ItemAiStockHistoricalSelectionBinding((ConstraintLayout) rootView, tvCode, tvName,
          tvRate, tvTime, tvTimeTitle);
    }
    // The resource name in the message tells which required view the bound tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
