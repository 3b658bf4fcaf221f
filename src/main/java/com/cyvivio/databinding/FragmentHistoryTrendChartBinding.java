/*
 * Collects the views of the fragment_history_trend_chart layout (a SimpleQuotationChartView, an
 * ImageView and five TextViews) into one object, so callers need no repeated lookups. inflate
 * produces the tree, and bind validates it. bind searches seven ids in a fixed order and builds
 * the binding only if all are found; otherwise a NullPointerException reports the first absent one
 * by resource name.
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
import com.cyvivio.app.main.market.chart.widget.widget.SimpleQuotationChartView;

public final class FragmentHistoryTrendChartBinding implements ViewBinding {
  /**
   * The root returned by getRoot. bind stores the same View it was given, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleQuotationChartView chartViewId;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvAvgPrice;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNextDay;

  @NonNull
  public final TextView tvPreDay;

  @NonNull
  public final TextView tvPrice;

  private FragmentHistoryTrendChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleQuotationChartView chartViewId, @NonNull ImageView ivClose,
      @NonNull TextView tvAvgPrice, @NonNull TextView tvDate, @NonNull TextView tvNextDay,
      @NonNull TextView tvPreDay, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.chartViewId = chartViewId;
    this.ivClose = ivClose;
    this.tvAvgPrice = tvAvgPrice;
    this.tvDate = tvDate;
    this.tvNextDay = tvNextDay;
    this.tvPreDay = tvPreDay;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryTrendChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate(inflater, null, false): no parent for layout parameters and no
    // attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryTrendChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_history_trend_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryTrendChartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With seven checks in sequence, a break at tv_date means chart_view_id, iv_close and
    // tv_avg_price were found. tv_next_day, tv_pre_day and tv_price were never searched.
    missingId: {
      id = R.id.chart_view_id;
      SimpleQuotationChartView chartViewId = rootView.findViewById(id);
      if (chartViewId == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_avg_price;
      TextView tvAvgPrice = rootView.findViewById(id);
      if (tvAvgPrice == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_next_day;
      TextView tvNextDay = rootView.findViewById(id);
      if (tvNextDay == null) {
        break missingId;
      }

      id = R.id.tv_pre_day;
      TextView tvPreDay = rootView.findViewById(id);
      if (tvPreDay == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views, so every public field of the
      // result is set.
      return new FragmentHistoryTrendChartBinding((ConstraintLayout) rootView, chartViewId,
          ivClose, tvAvgPrice, tvDate, tvNextDay, tvPreDay, tvPrice);
    }
    // getResourceName returns the full package:type/entry name of id, which is appended to the
    // fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
