/*
 * Gives typed access to the four TextViews in item_hotspot_strongest_historical_stock. inflate
 * inflates the layout and passes the root to bind. bind checks each child in turn and returns the
 * binding only when all four are present; otherwise it throws a NullPointerException naming the id
 * that failed.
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

public final class ItemHotspotStrongestHistoricalStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvRecommendDate;

  @NonNull
  public final TextView tvRecommendTimes;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemHotspotStrongestHistoricalStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvRate, @NonNull TextView tvRecommendDate,
      @NonNull TextView tvRecommendTimes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvRate = tvRate;
    this.tvRecommendDate = tvRecommendDate;
    this.tvRecommendTimes = tvRecommendTimes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotspotStrongestHistoricalStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotspotStrongestHistoricalStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching happens through addView below, and
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_hotspot_strongest_historical_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotspotStrongestHistoricalStockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if tv_rate and tv_recommend_date are found but tv_recommend_times is not, id is
    // R.id.tv_recommend_times when the block is left, and that name ends up in the exception.
    missingId: {
      id = R.id.tv_rate;
      TextView tvRate = rootView.findViewById(id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_recommend_date;
      TextView tvRecommendDate = rootView.findViewById(id);
      if (tvRecommendDate == null) {
        break missingId;
      }

      id = R.id.tv_recommend_times;
      TextView tvRecommendTimes = rootView.findViewById(id);
      if (tvRecommendTimes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child was found.
      return new ItemHotspotStrongestHistoricalStockBinding((ConstraintLayout) rootView, tvRate,
          tvRecommendDate, tvRecommendTimes, tvTitle);
    }
    // Turns the id into its resource name for the message; the lookup throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
