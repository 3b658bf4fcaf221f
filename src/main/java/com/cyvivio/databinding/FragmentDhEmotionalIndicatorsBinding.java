/*
 * Binds the views of R.layout.fragment_dh_emotional_indicators to typed fields. Each inflate
 * overload produces the root view and hands it to bind, which looks up thirteen child views by id
 * and passes them, with the root, to the private constructor. Lookup stops at the first id that
 * finds no view, and bind then throws a NullPointerException naming that id's resource, so a
 * binding that is returned has every field set. Ids come from both com.cyvivio.R and
 * com.dhuo.zgzbzn.R.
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
import com.cyvivio.app.widget.CustomCombinedChart;

/**
 * Holds view references only and observes no data, so callers set text and chart contents through
 * the public fields directly.
 */
public final class FragmentDhEmotionalIndicatorsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clChart;

  @NonNull
  public final ConstraintLayout clRiseInRankLastNight;

  @NonNull
  public final ConstraintLayout clUpLimitLastNight;

  @NonNull
  public final LinearLayoutCompat llEmotionalIndicators;

  @NonNull
  public final CustomCombinedChart managerChart;

  @NonNull
  public final TextView tvEmotionalIndicators;

  @NonNull
  public final TextView tvEmotionalIndicatorsCount;

  @NonNull
  public final TextView tvHighestBoard;

  @NonNull
  public final TextView tvHighestBoardCount;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvSealingRate;

  @NonNull
  public final TextView tvSealingRateCount;

  @NonNull
  public final TextView tvTips;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null; the
   * parameter order must match the call in bind.
   */
  private FragmentDhEmotionalIndicatorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clChart, @NonNull ConstraintLayout clRiseInRankLastNight,
      @NonNull ConstraintLayout clUpLimitLastNight,
      @NonNull LinearLayoutCompat llEmotionalIndicators,
      @NonNull CustomCombinedChart managerChart, @NonNull TextView tvEmotionalIndicators,
      @NonNull TextView tvEmotionalIndicatorsCount, @NonNull TextView tvHighestBoard,
      @NonNull TextView tvHighestBoardCount, @NonNull TextView tvNoData,
      @NonNull TextView tvSealingRate, @NonNull TextView tvSealingRateCount,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.clChart = clChart;
    this.clRiseInRankLastNight = clRiseInRankLastNight;
    this.clUpLimitLastNight = clUpLimitLastNight;
    this.llEmotionalIndicators = llEmotionalIndicators;
    this.managerChart = managerChart;
    this.tvEmotionalIndicators = tvEmotionalIndicators;
    this.tvEmotionalIndicatorsCount = tvEmotionalIndicatorsCount;
    this.tvHighestBoard = tvHighestBoard;
    this.tvHighestBoardCount = tvHighestBoardCount;
    this.tvNoData = tvNoData;
    this.tvSealingRate = tvSealingRate;
    this.tvSealingRateCount = tvSealingRateCount;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind and cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static FragmentDhEmotionalIndicatorsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout_ attributes from the XML, so a
    // caller that adds the view later must supply layout params itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhEmotionalIndicatorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the call returns the new root rather than the parent, and
    // the explicit addView below does the attaching; when attachToParent is true, parent is
    // dereferenced and must be non-null.
    View root = inflater.inflate(R.layout.fragment_dh_emotional_indicators, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhEmotionalIndicatorsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The block ends either in the return or in a break, with id holding the id that failed. For
    // example, if tv_highest_board is absent, the views from clChart to tvEmotionalIndicatorsCount
    // resolve, id becomes R.id.tv_highest_board, the break skips the rest, and the message below
    // names that resource.
    missingId: {
      id = R.id.cl_chart;
      ConstraintLayout clChart = rootView.findViewById(id);
      if (clChart == null) {
        break missingId;
      }

      // Some ids come from com.dhuo.zgzbzn.R rather than com.cyvivio.R, so the layout must hold
      // views carrying those exact ids.
      id = com.dhuo.zgzbzn.R.id.cl_rise_in_rank_last_night;
      ConstraintLayout clRiseInRankLastNight = rootView.findViewById(id);
      if (clRiseInRankLastNight == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.cl_up_limit_last_night;
      ConstraintLayout clUpLimitLastNight = rootView.findViewById(id);
      if (clUpLimitLastNight == null) {
        break missingId;
      }

      id = R.id.ll_emotional_indicators;
      LinearLayoutCompat llEmotionalIndicators = rootView.findViewById(id);
      if (llEmotionalIndicators == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.manager_chart;
      CustomCombinedChart managerChart = rootView.findViewById(id);
      if (managerChart == null) {
        break missingId;
      }

      id = R.id.tv_emotional_indicators;
      TextView tvEmotionalIndicators = rootView.findViewById(id);
      if (tvEmotionalIndicators == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_emotional_indicators_count;
      TextView tvEmotionalIndicatorsCount = rootView.findViewById(id);
      if (tvEmotionalIndicatorsCount == null) {
        break missingId;
      }

      id = R.id.tv_highest_board;
      TextView tvHighestBoard = rootView.findViewById(id);
      if (tvHighestBoard == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_highest_board_count;
      TextView tvHighestBoardCount = rootView.findViewById(id);
      if (tvHighestBoardCount == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_sealing_rate;
      TextView tvSealingRate = rootView.findViewById(id);
      if (tvSealingRate == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_sealing_rate_count;
      TextView tvSealingRateCount = rootView.findViewById(id);
      if (tvSealingRateCount == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast requires the view passed in to be a ConstraintLayout itself; any other root type
      // fails here with a ClassCastException even when every child was found.
      return new FragmentDhEmotionalIndicatorsBinding((ConstraintLayout) rootView, clChart,
          clRiseInRankLastNight, clUpLimitLastNight, llEmotionalIndicators, managerChart,
          tvEmotionalIndicators, tvEmotionalIndicatorsCount, tvHighestBoard, tvHighestBoardCount,
          tvNoData, tvSealingRate, tvSealingRateCount, tvTips);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
