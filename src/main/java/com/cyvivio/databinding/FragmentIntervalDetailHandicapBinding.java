/*
 * Gives typed access to the root LinearLayout of fragment_interval_detail_handicap and to
 * twenty-two views inside it: three TableRows, one plain View and eighteen TextViews. inflate
 * builds the tree from the layout resource, can attach it to a parent, and then hands the root to
 * bind. bind looks up every child by ID in a fixed order and throws NullPointerException naming
 * the first ID it cannot find, so a binding never holds a null field. The private constructor
 * means an instance can only come from these static factories, and each reference is final once
 * bound.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

/**
 * Every child is a public final field, and the root is reachable only through getRoot().
 */
@SuppressWarnings("all")
public final class FragmentIntervalDetailHandicapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableRow intervalRow1;

  @NonNull
  public final TableRow intervalRow2;

  @NonNull
  public final TableRow intervalRow3;

  /**
   * Declared as a plain View, so a view of any class with this ID satisfies both the lookup and
   * the field type.
   */
  @NonNull
  public final View topMarginLayoutId;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountTitle;

  @NonNull
  public final TextView tvAmplitude;

  @NonNull
  public final TextView tvAmplitudeTitle;

  @NonNull
  public final TextView tvChangePct;

  @NonNull
  public final TextView tvChangePctTitle;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCountTitle;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvEndTimeTitle;

  @NonNull
  public final TextView tvPriceDifference;

  @NonNull
  public final TextView tvPriceDifferenceTitle;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStartTimeTitle;

  @NonNull
  public final TextView tvTurnoverRate;

  @NonNull
  public final TextView tvTurnoverRateTitle;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final TextView tvVolumeTitle;

  private FragmentIntervalDetailHandicapBinding(@NonNull LinearLayout rootView,
      @NonNull TableRow intervalRow1, @NonNull TableRow intervalRow2,
      @NonNull TableRow intervalRow3, @NonNull View topMarginLayoutId, @NonNull TextView tvAmount,
      @NonNull TextView tvAmountTitle, @NonNull TextView tvAmplitude,
      @NonNull TextView tvAmplitudeTitle, @NonNull TextView tvChangePct,
      @NonNull TextView tvChangePctTitle, @NonNull TextView tvCount,
      @NonNull TextView tvCountTitle, @NonNull TextView tvEndTime,
      @NonNull TextView tvEndTimeTitle, @NonNull TextView tvPriceDifference,
      @NonNull TextView tvPriceDifferenceTitle, @NonNull TextView tvStartTime,
      @NonNull TextView tvStartTimeTitle, @NonNull TextView tvTurnoverRate,
      @NonNull TextView tvTurnoverRateTitle, @NonNull TextView tvVolume,
      @NonNull TextView tvVolumeTitle) {
    this.rootView = rootView;
    this.intervalRow1 = intervalRow1;
    this.intervalRow2 = intervalRow2;
    this.intervalRow3 = intervalRow3;
    this.topMarginLayoutId = topMarginLayoutId;
    this.tvAmount = tvAmount;
    this.tvAmountTitle = tvAmountTitle;
    this.tvAmplitude = tvAmplitude;
    this.tvAmplitudeTitle = tvAmplitudeTitle;
    this.tvChangePct = tvChangePct;
    this.tvChangePctTitle = tvChangePctTitle;
    this.tvCount = tvCount;
    this.tvCountTitle = tvCountTitle;
    this.tvEndTime = tvEndTime;
    this.tvEndTimeTitle = tvEndTimeTitle;
    this.tvPriceDifference = tvPriceDifference;
    this.tvPriceDifferenceTitle = tvPriceDifferenceTitle;
    this.tvStartTime = tvStartTime;
    this.tvStartTimeTitle = tvStartTimeTitle;
    this.tvTurnoverRate = tvTurnoverRate;
    this.tvTurnoverRateTitle = tvTurnoverRateTitle;
    this.tvVolume = tvVolume;
    this.tvVolumeTitle = tvVolumeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind cast, typed so that callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentIntervalDetailHandicapBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntervalDetailHandicapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the explicit addView call, while a non-null parent still
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_interval_detail_handicap, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups in bind run the same way whether or not the root was attached.
    return bind(root);
  }

  /**
   * Lookups run in declaration order, so when several IDs are missing only the earliest one is
   * reported.
   */
  @NonNull
  public static FragmentIntervalDetailHandicapBinding bind(@NonNull View rootView) {
    int id;
    // Every null check breaks out of this labeled block to the throw. id is assigned before each
    // lookup, so it always names the lookup that failed.
    missingId: {
      id = R.id.interval_row_1;
      // findViewById searches the root and its descendants. A view with this ID that is not a
      // TableRow causes ClassCastException on assignment, not a break.
      TableRow intervalRow1 = rootView.findViewById(id);
      if (intervalRow1 == null) {
        break missingId;
      }

      id = R.id.interval_row_2;
      TableRow intervalRow2 = rootView.findViewById(id);
      if (intervalRow2 == null) {
        break missingId;
      }

      id = R.id.interval_row_3;
      TableRow intervalRow3 = rootView.findViewById(id);
      if (intervalRow3 == null) {
        break missingId;
      }

      id = R.id.top_margin_layout_id;
      // No cast is needed for a View target, so this lookup can fail only by returning null.
      View topMarginLayoutId = rootView.findViewById(id);
      if (topMarginLayoutId == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_amount_title;
      TextView tvAmountTitle = rootView.findViewById(id);
      if (tvAmountTitle == null) {
        break missingId;
      }

      id = R.id.tv_amplitude;
      TextView tvAmplitude = rootView.findViewById(id);
      if (tvAmplitude == null) {
        break missingId;
      }

      id = R.id.tv_amplitude_title;
      TextView tvAmplitudeTitle = rootView.findViewById(id);
      if (tvAmplitudeTitle == null) {
        break missingId;
      }

      id = R.id.tv_change_pct;
      TextView tvChangePct = rootView.findViewById(id);
      if (tvChangePct == null) {
        break missingId;
      }

      id = R.id.tv_change_pct_title;
      TextView tvChangePctTitle = rootView.findViewById(id);
      if (tvChangePctTitle == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_count_title;
      TextView tvCountTitle = rootView.findViewById(id);
      if (tvCountTitle == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_end_time_title;
      TextView tvEndTimeTitle = rootView.findViewById(id);
      if (tvEndTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_price_difference;
      TextView tvPriceDifference = rootView.findViewById(id);
      if (tvPriceDifference == null) {
        break missingId;
      }

      id = R.id.tv_price_difference_title;
      TextView tvPriceDifferenceTitle = rootView.findViewById(id);
      if (tvPriceDifferenceTitle == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time_title;
      TextView tvStartTimeTitle = rootView.findViewById(id);
      if (tvStartTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_turnover_rate;
      TextView tvTurnoverRate = rootView.findViewById(id);
      if (tvTurnoverRate == null) {
        break missingId;
      }

      id = R.id.tv_turnover_rate_title;
      TextView tvTurnoverRateTitle = rootView.findViewById(id);
      if (tvTurnoverRateTitle == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = rootView.findViewById(id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.tv_volume_title;
      TextView tvVolumeTitle = rootView.findViewById(id);
      if (tvVolumeTitle == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout. Another class fails this cast with
      // ClassCastException after every child has been found.
      return new FragmentIntervalDetailHandicapBinding((LinearLayout) rootView, intervalRow1,
          intervalRow2, intervalRow3, topMarginLayoutId, tvAmount, tvAmountTitle, tvAmplitude,
          tvAmplitudeTitle, tvChangePct, tvChangePctTitle, tvCount, tvCountTitle, tvEndTime,
          tvEndTimeTitle, tvPriceDifference, tvPriceDifferenceTitle, tvStartTime, tvStartTimeTitle,
          tvTurnoverRate, tvTurnoverRateTitle, tvVolume, tvVolumeTitle);
    }
    // For example, if tv_volume_title is the only missing view, the twenty-one earlier lookups
    // succeed, id equals R.id.tv_volume_title at the break, and getResourceName expands it to its
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an exception instead of a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
