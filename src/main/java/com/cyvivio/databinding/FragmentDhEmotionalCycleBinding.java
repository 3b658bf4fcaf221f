/*
 * Gives typed access to the fragment_dh_emotional_cycle layout, whose root is a
 * SwipeRefreshLayout. It binds five ConstraintLayout sections, six FrameLayout containers, a
 * NewNestedScrollView and four texts. bind looks up sixteen ids in order: twelve from
 * com.cyvivio.R, then four from com.dhuo.zgzbzn.R. It also exposes the root twice, through getRoot
 * and as srlEmotionalCycle. The first missing id throws a NullPointerException naming it. A root
 * of another type throws a ClassCastException midway, after the twelve com.cyvivio.R lookups.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.main.market.widget.NewNestedScrollView;

public final class FragmentDhEmotionalCycleBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout clCapacityMarket;

  @NonNull
  public final ConstraintLayout clEmotionalIndicators;

  @NonNull
  public final ConstraintLayout clMoneyLosingEffect;

  @NonNull
  public final ConstraintLayout clRiseInRank;

  @NonNull
  public final ConstraintLayout clUpDownStatistics;

  @NonNull
  public final FrameLayout frameBigMarketLive;

  @NonNull
  public final FrameLayout frameCapacityMarket;

  @NonNull
  public final FrameLayout frameEmotionalIndicators;

  @NonNull
  public final FrameLayout frameMoneyLosingEffect;

  @NonNull
  public final FrameLayout frameRiseInRank;

  @NonNull
  public final FrameLayout frameUpDownStatistics;

  @NonNull
  public final NewNestedScrollView nsvLayout;

  @NonNull
  public final SwipeRefreshLayout srlEmotionalCycle;

  @NonNull
  public final TextView tvMoneymakingEffect;

  @NonNull
  public final TextView tvPanoramaOfUpLimit;

  @NonNull
  public final TextView tvPanoramaOfUpLimitLosing;

  @NonNull
  public final TextView tvRiseInRankLastNightPool;

  private FragmentDhEmotionalCycleBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout clCapacityMarket,
      @NonNull ConstraintLayout clEmotionalIndicators,
      @NonNull ConstraintLayout clMoneyLosingEffect, @NonNull ConstraintLayout clRiseInRank,
      @NonNull ConstraintLayout clUpDownStatistics, @NonNull FrameLayout frameBigMarketLive,
      @NonNull FrameLayout frameCapacityMarket,
      @NonNull FrameLayout frameEmotionalIndicators,
      @NonNull FrameLayout frameMoneyLosingEffect, @NonNull FrameLayout frameRiseInRank,
      @NonNull FrameLayout frameUpDownStatistics, @NonNull NewNestedScrollView nsvLayout,
      @NonNull SwipeRefreshLayout srlEmotionalCycle, @NonNull TextView tvMoneymakingEffect,
      @NonNull TextView tvPanoramaOfUpLimit, @NonNull TextView tvPanoramaOfUpLimitLosing,
      @NonNull TextView tvRiseInRankLastNightPool) {
    // The constructor stores the references as given and checks nothing itself; the non-null
    // guarantee comes from bind, its only caller.
    this.rootView = rootView;
    this.clCapacityMarket = clCapacityMarket;
    this.clEmotionalIndicators = clEmotionalIndicators;
    this.clMoneyLosingEffect = clMoneyLosingEffect;
    this.clRiseInRank = clRiseInRank;
    this.clUpDownStatistics = clUpDownStatistics;
    this.frameBigMarketLive = frameBigMarketLive;
    this.frameCapacityMarket = frameCapacityMarket;
    this.frameEmotionalIndicators = frameEmotionalIndicators;
    this.frameMoneyLosingEffect = frameMoneyLosingEffect;
    this.frameRiseInRank = frameRiseInRank;
    this.frameUpDownStatistics = frameUpDownStatistics;
    this.nsvLayout = nsvLayout;
    this.srlEmotionalCycle = srlEmotionalCycle;
    this.tvMoneymakingEffect = tvMoneymakingEffect;
    this.tvPanoramaOfUpLimit = tvPanoramaOfUpLimit;
    this.tvPanoramaOfUpLimitLosing = tvPanoramaOfUpLimitLosing;
    this.tvRiseInRankLastNightPool = tvRiseInRankLastNightPool;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhEmotionalCycleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container; the three-argument form
    // supplies them when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhEmotionalCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated SwipeRefreshLayout as the return value even with a parent,
    // so bind always receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_dh_emotional_cycle, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhEmotionalCycleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // If the layout lacks frame_rise_in_rank, the nine lookups before it succeed, the tenth
      // returns null and the exception names frame_rise_in_rank; nsv_layout and the four text
      // views are never searched.
      id = R.id.cl_capacity_market;
      ConstraintLayout clCapacityMarket = rootView.findViewById(id);
      if (clCapacityMarket == null) {
        break missingId;
      }

      id = R.id.cl_emotional_indicators;
      ConstraintLayout clEmotionalIndicators = rootView.findViewById(id);
      if (clEmotionalIndicators == null) {
        break missingId;
      }

      id = R.id.cl_money_losing_effect;
      ConstraintLayout clMoneyLosingEffect = rootView.findViewById(id);
      if (clMoneyLosingEffect == null) {
        break missingId;
      }

      id = R.id.cl_rise_in_rank;
      ConstraintLayout clRiseInRank = rootView.findViewById(id);
      if (clRiseInRank == null) {
        break missingId;
      }

      id = R.id.cl_up_down_statistics;
      ConstraintLayout clUpDownStatistics = rootView.findViewById(id);
      if (clUpDownStatistics == null) {
        break missingId;
      }

      id = R.id.frame_big_market_live;
      FrameLayout frameBigMarketLive = rootView.findViewById(id);
      if (frameBigMarketLive == null) {
        break missingId;
      }

      id = R.id.frame_capacity_market;
      FrameLayout frameCapacityMarket = rootView.findViewById(id);
      if (frameCapacityMarket == null) {
        break missingId;
      }

      id = R.id.frame_emotional_indicators;
      FrameLayout frameEmotionalIndicators = rootView.findViewById(id);
      if (frameEmotionalIndicators == null) {
        break missingId;
      }

      id = R.id.frame_money_losing_effect;
      FrameLayout frameMoneyLosingEffect = rootView.findViewById(id);
      if (frameMoneyLosingEffect == null) {
        break missingId;
      }

      id = R.id.frame_rise_in_rank;
      FrameLayout frameRiseInRank = rootView.findViewById(id);
      if (frameRiseInRank == null) {
        break missingId;
      }

      id = R.id.frame_up_down_statistics;
      FrameLayout frameUpDownStatistics = rootView.findViewById(id);
      if (frameUpDownStatistics == null) {
        break missingId;
      }

      id = R.id.nsv_layout;
      NewNestedScrollView nsvLayout = rootView.findViewById(id);
      if (nsvLayout == null) {
        break missingId;
      }

      // Taken from the root instead of searched for, and cast here rather than at construction, so
      // a root that is not a SwipeRefreshLayout throws a ClassCastException before the four
      // remaining lookups run.
      SwipeRefreshLayout srlEmotionalCycle = (SwipeRefreshLayout) rootView;

      // This and the following three ids come from the com.dhuo.zgzbzn R class, while the earlier
      // ones come from com.cyvivio.R. Moving any of them to the other package changes which id the
      // layout must use.
      id = com.dhuo.zgzbzn.R.id.tv_moneymaking_effect;
      // findViewById returns the first match in the tree traversal, so a duplicate id anywhere
      // under the root resolves to whichever view is reached first.
      TextView tvMoneymakingEffect = rootView.findViewById(id);
      if (tvMoneymakingEffect == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_panorama_of_up_limit;
      TextView tvPanoramaOfUpLimit = rootView.findViewById(id);
      if (tvPanoramaOfUpLimit == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_panorama_of_up_limit_losing;
      TextView tvPanoramaOfUpLimitLosing = rootView.findViewById(id);
      if (tvPanoramaOfUpLimitLosing == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_rise_in_rank_last_night_pool;
      TextView tvRiseInRankLastNightPool = rootView.findViewById(id);
      if (tvRiseInRankLastNightPool == null) {
        break missingId;
      }

      // The root is cast again to the same type; at this point all sixteen lookups and the earlier
      // cast have succeeded.
      return new FragmentDhEmotionalCycleBinding((SwipeRefreshLayout) rootView, clCapacityMarket,
          clEmotionalIndicators, clMoneyLosingEffect, clRiseInRank, clUpDownStatistics,
          frameBigMarketLive, frameCapacityMarket, frameEmotionalIndicators, frameMoneyLosingEffect,
          frameRiseInRank, frameUpDownStatistics, nsvLayout, srlEmotionalCycle, tvMoneymakingEffect,
          tvPanoramaOfUpLimit, tvPanoramaOfUpLimitLosing, tvRiseInRankLastNightPool);
    }
    // id still holds the value set just before the failing lookup, because each break leaves the
    // block without another assignment; getResourceName turns it into a package:id/entry string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
