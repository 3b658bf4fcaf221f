/*
 * Collects the views of the fragment_dh_capacity_market layout into typed fields. Among them are
 * three groups, each a ConstraintLayout, a text and a count text, whose names end in Cy, Hs and
 * Sh. The rest are a chart container, a LinearLayoutCompat and the no-data and tips texts. Callers
 * either inflate the layout or pass an existing root to bind. bind looks up the thirteen ids in
 * field order and constructs the binding only if all are present. A lookup that returns null ends
 * the search and throws a NullPointerException naming that id. The root must be a
 * ConstraintLayout.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class FragmentDhCapacityMarketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout, so a view of another class under cl_chart would fail with a
   * ClassCastException at its assignment in bind.
   */
  @NonNull
  public final LinearLayout clChart;

  @NonNull
  public final ConstraintLayout clMarketCy;

  @NonNull
  public final ConstraintLayout clMarketHs;

  @NonNull
  public final ConstraintLayout clMarketSh;

  /**
   * Declared as the AppCompat LinearLayoutCompat, so the layout must use that class under
   * ll_market.
   */
  @NonNull
  public final LinearLayoutCompat llMarket;

  @NonNull
  public final TextView tvMarketCy;

  @NonNull
  public final TextView tvMarketCyCount;

  @NonNull
  public final TextView tvMarketHs;

  @NonNull
  public final TextView tvMarketHsCount;

  @NonNull
  public final TextView tvMarketSh;

  @NonNull
  public final TextView tvMarketShCount;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvTips;

  private FragmentDhCapacityMarketBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clChart, @NonNull ConstraintLayout clMarketCy,
      @NonNull ConstraintLayout clMarketHs, @NonNull ConstraintLayout clMarketSh,
      @NonNull LinearLayoutCompat llMarket, @NonNull TextView tvMarketCy,
      @NonNull TextView tvMarketCyCount, @NonNull TextView tvMarketHs,
      @NonNull TextView tvMarketHsCount, @NonNull TextView tvMarketSh,
      @NonNull TextView tvMarketShCount, @NonNull TextView tvNoData, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.clChart = clChart;
    this.clMarketCy = clMarketCy;
    this.clMarketHs = clMarketHs;
    this.clMarketSh = clMarketSh;
    this.llMarket = llMarket;
    this.tvMarketCy = tvMarketCy;
    this.tvMarketCyCount = tvMarketCyCount;
    this.tvMarketHs = tvMarketHs;
    this.tvMarketHsCount = tvMarketHsCount;
    this.tvMarketSh = tvMarketSh;
    this.tvMarketShCount = tvMarketShCount;
    this.tvNoData = tvNoData;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhCapacityMarketBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container; the three-argument form
    // supplies them when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhCapacityMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated layout root as the return value even with a parent;
    // attaching is done on the next lines.
    View root = inflater.inflate(R.layout.fragment_dh_capacity_market, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhCapacityMarketBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // If cl_market_hs is missing, cl_chart and cl_market_cy are found, the third lookup returns
      // null, and the exception names cl_market_hs; later views such as tv_tips are never
      // searched.
      id = R.id.cl_chart;
      LinearLayout clChart = rootView.findViewById(id);
      if (clChart == null) {
        break missingId;
      }

      id = R.id.cl_market_cy;
      ConstraintLayout clMarketCy = rootView.findViewById(id);
      if (clMarketCy == null) {
        break missingId;
      }

      id = R.id.cl_market_hs;
      ConstraintLayout clMarketHs = rootView.findViewById(id);
      if (clMarketHs == null) {
        break missingId;
      }

      id = R.id.cl_market_sh;
      ConstraintLayout clMarketSh = rootView.findViewById(id);
      if (clMarketSh == null) {
        break missingId;
      }

      id = R.id.ll_market;
      LinearLayoutCompat llMarket = rootView.findViewById(id);
      if (llMarket == null) {
        break missingId;
      }

      id = R.id.tv_market_cy;
      TextView tvMarketCy = rootView.findViewById(id);
      if (tvMarketCy == null) {
        break missingId;
      }

      id = R.id.tv_market_cy_count;
      TextView tvMarketCyCount = rootView.findViewById(id);
      if (tvMarketCyCount == null) {
        break missingId;
      }

      id = R.id.tv_market_hs;
      TextView tvMarketHs = rootView.findViewById(id);
      if (tvMarketHs == null) {
        break missingId;
      }

      id = R.id.tv_market_hs_count;
      TextView tvMarketHsCount = rootView.findViewById(id);
      if (tvMarketHsCount == null) {
        break missingId;
      }

      id = R.id.tv_market_sh;
      TextView tvMarketSh = rootView.findViewById(id);
      if (tvMarketSh == null) {
        break missingId;
      }

      id = R.id.tv_market_sh_count;
      TextView tvMarketShCount = rootView.findViewById(id);
      if (tvMarketShCount == null) {
        break missingId;
      }

      // tv_no_data is the only id in this method taken from com.dhuo.zgzbzn.R; every other id here
      // comes from com.cyvivio.R.
      id = com.dhuo.zgzbzn.R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // Thirteen non-null views reach this point; the root cast is the last check and throws a
      // ClassCastException for a root that is not a ConstraintLayout.
      return new FragmentDhCapacityMarketBinding((ConstraintLayout) rootView, clChart, clMarketCy,
          clMarketHs, clMarketSh, llMarket, tvMarketCy, tvMarketCyCount, tvMarketHs,
          tvMarketHsCount, tvMarketSh, tvMarketShCount, tvNoData, tvTips);
    }
    // Reached only through a break, with id still set to the failing lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
