/*
 * Binds the fragment_rise_fall_ratio layout to seventeen typed views under a ConstraintLayout
 * root. These are a FrameLayout, a ProportionView from the app's widget package, a
 * LinearLayoutCompat, a RecyclerView and thirteen TextViews, twelve of which form six name and
 * Count pairs. inflate produces the tree from the layout resource and passes it to bind. bind
 * checks every id in field order and builds the binding only if all are present. The first absent
 * id stops the search and becomes the message of a NullPointerException, while getRoot returns the
 * root view passed to bind.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.ProportionView;

public final class FragmentRiseFallRatioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout distributionLayoutId;

  @NonNull
  public final ProportionView hkProportionViewId;

  @NonNull
  public final LinearLayoutCompat llBoard;

  @NonNull
  public final RecyclerView rvDistribution;

  @NonNull
  public final TextView tvBoard1;

  @NonNull
  public final TextView tvBoard1Count;

  @NonNull
  public final TextView tvBoard2;

  @NonNull
  public final TextView tvBoard2Count;

  @NonNull
  public final TextView tvBoard3;

  @NonNull
  public final TextView tvBoard3Count;

  @NonNull
  public final TextView tvBoard4;

  @NonNull
  public final TextView tvBoard4Count;

  @NonNull
  public final TextView tvBoardExplode;

  @NonNull
  public final TextView tvBoardExplodeCount;

  @NonNull
  public final TextView tvBoardHigh;

  @NonNull
  public final TextView tvBoardHighCount;

  @NonNull
  public final TextView tvTips;

  /**
   * Stores the seventeen view references as given; null checks happen in bind before this is
   * called.
   */
  private FragmentRiseFallRatioBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout distributionLayoutId, @NonNull ProportionView hkProportionViewId,
      @NonNull LinearLayoutCompat llBoard, @NonNull RecyclerView rvDistribution,
      @NonNull TextView tvBoard1, @NonNull TextView tvBoard1Count, @NonNull TextView tvBoard2,
      @NonNull TextView tvBoard2Count, @NonNull TextView tvBoard3,
      @NonNull TextView tvBoard3Count, @NonNull TextView tvBoard4,
      @NonNull TextView tvBoard4Count, @NonNull TextView tvBoardExplode,
      @NonNull TextView tvBoardExplodeCount, @NonNull TextView tvBoardHigh,
      @NonNull TextView tvBoardHighCount, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.distributionLayoutId = distributionLayoutId;
    this.hkProportionViewId = hkProportionViewId;
    this.llBoard = llBoard;
    this.rvDistribution = rvDistribution;
    this.tvBoard1 = tvBoard1;
    this.tvBoard1Count = tvBoard1Count;
    this.tvBoard2 = tvBoard2;
    this.tvBoard2Count = tvBoard2Count;
    this.tvBoard3 = tvBoard3;
    this.tvBoard3Count = tvBoard3Count;
    this.tvBoard4 = tvBoard4;
    this.tvBoard4Count = tvBoard4Count;
    this.tvBoardExplode = tvBoardExplode;
    this.tvBoardExplodeCount = tvBoardExplodeCount;
    this.tvBoardHigh = tvBoardHigh;
    this.tvBoardHighCount = tvBoardHighCount;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRiseFallRatioBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML have no container to produce
    // layout parameters from and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRiseFallRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. Attaching happens through addView below and only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_rise_fall_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRiseFallRatioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup assigns id first, so a break leaves the failing id in place for the message
    // after the block.
    missingId: {
      // Ids alternate between com.dhuo.zgzbzn.R and com.cyvivio.R; each line's R class must be
      // kept when editing, because a same-named id in the other class may map to a different view
      // or to none.
      id = com.dhuo.zgzbzn.R.id.distributionLayoutId;
      FrameLayout distributionLayoutId = rootView.findViewById(id);
      if (distributionLayoutId == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.hkProportionViewId;
      ProportionView hkProportionViewId = rootView.findViewById(id);
      if (hkProportionViewId == null) {
        break missingId;
      }

      // Of the four views that are not TextViews, this is the only one looked up through
      // com.cyvivio.R.
      id = R.id.ll_board;
      LinearLayoutCompat llBoard = rootView.findViewById(id);
      if (llBoard == null) {
        break missingId;
      }

      // A view under this id that is not a RecyclerView fails the generic cast from findViewById
      // with ClassCastException, before the null check is reached.
      id = com.dhuo.zgzbzn.R.id.rvDistribution;
      RecyclerView rvDistribution = rootView.findViewById(id);
      if (rvDistribution == null) {
        break missingId;
      }

      // Board labels use com.cyvivio.R, while their count views just after use com.dhuo.zgzbzn.R.
      id = R.id.tv_board1;
      TextView tvBoard1 = rootView.findViewById(id);
      if (tvBoard1 == null) {
        break missingId;
      }

      // Each count view is resolved on its own, apart from its label, so a layout that has
      // tv_board1 but lacks this id still fails here and reports this id.
      id = com.dhuo.zgzbzn.R.id.tv_board1_count;
      TextView tvBoard1Count = rootView.findViewById(id);
      if (tvBoard1Count == null) {
        break missingId;
      }

      id = R.id.tv_board2;
      TextView tvBoard2 = rootView.findViewById(id);
      if (tvBoard2 == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_board2_count;
      TextView tvBoard2Count = rootView.findViewById(id);
      if (tvBoard2Count == null) {
        break missingId;
      }

      id = R.id.tv_board3;
      TextView tvBoard3 = rootView.findViewById(id);
      if (tvBoard3 == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_board3_count;
      TextView tvBoard3Count = rootView.findViewById(id);
      if (tvBoard3Count == null) {
        break missingId;
      }

      id = R.id.tv_board4;
      TextView tvBoard4 = rootView.findViewById(id);
      if (tvBoard4 == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_board4_count;
      TextView tvBoard4Count = rootView.findViewById(id);
      if (tvBoard4Count == null) {
        break missingId;
      }

      id = R.id.tv_board_explode;
      TextView tvBoardExplode = rootView.findViewById(id);
      if (tvBoardExplode == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_board_explode_count;
      TextView tvBoardExplodeCount = rootView.findViewById(id);
      if (tvBoardExplodeCount == null) {
        break missingId;
      }

      id = R.id.tv_board_high;
      TextView tvBoardHigh = rootView.findViewById(id);
      if (tvBoardHigh == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_board_high_count;
      TextView tvBoardHighCount = rootView.findViewById(id);
      if (tvBoardHighCount == null) {
        break missingId;
      }

      // tvTips has no Count partner and is the last lookup, so it is reported only if every
      // earlier view was found.
      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Since most of them are TextViews,
      // swapping two would still compile but put views in the wrong fields.
      return new FragmentRiseFallRatioBinding((ConstraintLayout) rootView, distributionLayoutId,
          hkProportionViewId, llBoard, rvDistribution, tvBoard1, tvBoard1Count, tvBoard2,
          tvBoard2Count, tvBoard3, tvBoard3Count, tvBoard4, tvBoard4Count, tvBoardExplode,
          tvBoardExplodeCount, tvBoardHigh, tvBoardHighCount, tvTips);
    }
    // For ids from the other R class that these resources do not know, getResourceName throws
    // Resources.NotFoundException instead of producing a name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
