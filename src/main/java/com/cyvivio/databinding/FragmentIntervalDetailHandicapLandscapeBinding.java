/*
 * Wraps an inflated grid layout and exposes the text views inside it as non-null final fields, so
 * callers avoid repeated findViewById calls. Both inflate overloads inflate the layout resource
 * and pass the result to bind. bind looks up the eighteen text views by id and stops at the first
 * one that is absent. Only when all eighteen are found does it call the private constructor. The
 * root grid is reachable two ways: through getRoot and through intervalLayoutId.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class FragmentIntervalDetailHandicapLandscapeBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  /**
   * Refers to the same GridLayout object as rootView. bind casts the root once and passes it for
   * both constructor arguments, and it never searches for a child with this id.
   */
  @NonNull
  public final GridLayout intervalLayoutId;

  /**
   * Like every TextView field below, this is set once in the constructor from a view that bind has
   * already checked for null, so it can be used directly after a successful bind.
   */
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

  /**
   * Private, so bind is the only way to build an instance, and every argument has passed its null
   * check first. The argument order must match the call in bind exactly: all the text views share
   * one type, so a swap would still compile.
   */
  private FragmentIntervalDetailHandicapLandscapeBinding(@NonNull GridLayout rootView,
      @NonNull GridLayout intervalLayoutId, @NonNull TextView tvAmount,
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
    this.intervalLayoutId = intervalLayoutId;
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
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntervalDetailHandicapLandscapeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is created with no parent to resolve its layout_
    // attributes against. Use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntervalDetailHandicapLandscapeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent only
    // supplies layout params here, and the attachment is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_interval_detail_handicap_landscape, parent, false);
    // attachToParent true needs a non-null parent; with a null parent this throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntervalDetailHandicapLandscapeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The root is cast before any lookup. A root that is not a GridLayout therefore fails with
      // ClassCastException rather than with the missing-view error at the end.
      GridLayout intervalLayoutId = (GridLayout) rootView;

      // id is updated before each lookup, so after a break it already names the view that was not
      // found. Lookups run in field order, so only the first absent view is reported.
      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(R.id.tv_amount);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_amount_title;
      TextView tvAmountTitle = rootView.findViewById(R.id.tv_amount_title);
      if (tvAmountTitle == null) {
        break missingId;
      }

      id = R.id.tv_amplitude;
      TextView tvAmplitude = rootView.findViewById(R.id.tv_amplitude);
      if (tvAmplitude == null) {
        break missingId;
      }

      id = R.id.tv_amplitude_title;
      TextView tvAmplitudeTitle = rootView.findViewById(R.id.tv_amplitude_title);
      if (tvAmplitudeTitle == null) {
        break missingId;
      }

      id = R.id.tv_change_pct;
      TextView tvChangePct = rootView.findViewById(R.id.tv_change_pct);
      if (tvChangePct == null) {
        break missingId;
      }

      id = R.id.tv_change_pct_title;
      TextView tvChangePctTitle = rootView.findViewById(R.id.tv_change_pct_title);
      if (tvChangePctTitle == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(R.id.tv_count);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_count_title;
      TextView tvCountTitle = rootView.findViewById(R.id.tv_count_title);
      if (tvCountTitle == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = rootView.findViewById(R.id.tv_end_time);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_end_time_title;
      TextView tvEndTimeTitle = rootView.findViewById(R.id.tv_end_time_title);
      if (tvEndTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_price_difference;
      TextView tvPriceDifference = rootView.findViewById(R.id.tv_price_difference);
      if (tvPriceDifference == null) {
        break missingId;
      }

      id = R.id.tv_price_difference_title;
      TextView tvPriceDifferenceTitle = rootView.findViewById(R.id.tv_price_difference_title);
      if (tvPriceDifferenceTitle == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = rootView.findViewById(R.id.tv_start_time);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time_title;
      TextView tvStartTimeTitle = rootView.findViewById(R.id.tv_start_time_title);
      if (tvStartTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_turnover_rate;
      TextView tvTurnoverRate = rootView.findViewById(R.id.tv_turnover_rate);
      if (tvTurnoverRate == null) {
        break missingId;
      }

      id = R.id.tv_turnover_rate_title;
      TextView tvTurnoverRateTitle = rootView.findViewById(R.id.tv_turnover_rate_title);
      if (tvTurnoverRateTitle == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = rootView.findViewById(R.id.tv_volume);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.tv_volume_title;
      TextView tvVolumeTitle = rootView.findViewById(R.id.tv_volume_title);
      if (tvVolumeTitle == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded.
      return new FragmentIntervalDetailHandicapLandscapeBinding((GridLayout) rootView,
          intervalLayoutId, tvAmount, tvAmountTitle, tvAmplitude, tvAmplitudeTitle, tvChangePct,
          tvChangePctTitle, tvCount, tvCountTitle, tvEndTime, tvEndTimeTitle, tvPriceDifference,
          tvPriceDifferenceTitle, tvStartTime, tvStartTimeTitle, tvTurnoverRate, tvTurnoverRateTitle,
          tvVolume, tvVolumeTitle);
    }
    // Turns the id into its full resource name. For example, a missing tv_amount_title gives a
    // name ending in id/tv_amount_title, which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    // This NullPointerException is thrown on purpose, not by dereferencing a null view, so its
    // type alone does not tell the two apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
