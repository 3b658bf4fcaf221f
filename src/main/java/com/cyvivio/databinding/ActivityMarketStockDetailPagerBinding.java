/*
 * Inflates the stock detail pager layout and binds nine child views: FrameLayout containers named
 * for chart, info, interval and other sections, a shadow LinearLayout, a sticky nested scroll view
 * and a swipe-refresh layout. bind looks the nine IDs up in a fixed order and aborts at the first
 * absent one with a NullPointerException that carries its resource name. The ConstraintLayout root
 * is not looked up; it is the view handed to bind, cast to that type. Both inflate overloads route
 * through bind, so a freshly inflated layout and an existing view bound later are checked the same
 * way.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.main.market.widget.NewSwipeRefreshLayout;
import com.cyvivio.app.widget.NewNestedStickyScrollView;

public final class ActivityMarketStockDetailPagerBinding implements ViewBinding {
  /**
   * bind casts whatever root view it receives to this type, so binding a view with a different
   * root type fails with a ClassCastException once all lookups have passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout blockLeadingRiseLayoutId;

  @NonNull
  public final FrameLayout bottomChartLayoutId;

  @NonNull
  public final FrameLayout chartLayoutId;

  @NonNull
  public final FrameLayout infoLayoutId;

  @NonNull
  public final FrameLayout intervalLayoutId;

  @NonNull
  public final LinearLayout pagerShadowLayoutId;

  @NonNull
  public final NewNestedStickyScrollView scrollviewId;

  @NonNull
  public final NewSwipeRefreshLayout swipeRefreshLayoutId;

  @NonNull
  public final FrameLayout taxisLayoutId;

  private ActivityMarketStockDetailPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout blockLeadingRiseLayoutId, @NonNull FrameLayout bottomChartLayoutId,
      @NonNull FrameLayout chartLayoutId, @NonNull FrameLayout infoLayoutId,
      @NonNull FrameLayout intervalLayoutId, @NonNull LinearLayout pagerShadowLayoutId,
      @NonNull NewNestedStickyScrollView scrollviewId,
      @NonNull NewSwipeRefreshLayout swipeRefreshLayoutId, @NonNull FrameLayout taxisLayoutId) {
    this.rootView = rootView;
    this.blockLeadingRiseLayoutId = blockLeadingRiseLayoutId;
    this.bottomChartLayoutId = bottomChartLayoutId;
    this.chartLayoutId = chartLayoutId;
    this.infoLayoutId = infoLayoutId;
    this.intervalLayoutId = intervalLayoutId;
    this.pagerShadowLayoutId = pagerShadowLayoutId;
    this.scrollviewId = scrollviewId;
    this.swipeRefreshLayoutId = swipeRefreshLayoutId;
    this.taxisLayoutId = taxisLayoutId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketStockDetailPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout parameters declared on the root in XML are not resolved
    // against a parent, and the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketStockDetailPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching so that the inflater returns the layout's own root
    // rather than the parent, which bind needs as its starting point.
    View root = inflater.inflate(R.layout.activity_market_stock_detail_pager, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, a NullPointerException is thrown here,
      // before any binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketStockDetailPagerBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break out of the labelled block, it identifies
    // the view that failed.
    int id;
    missingId: {
      id = R.id.block_leading_rise_layout_id;
      FrameLayout blockLeadingRiseLayoutId = rootView.findViewById(id);
      if (blockLeadingRiseLayoutId == null) {
        break missingId;
      }

      id = R.id.bottom_chart_layout_id;
      FrameLayout bottomChartLayoutId = rootView.findViewById(id);
      if (bottomChartLayoutId == null) {
        break missingId;
      }

      id = R.id.chart_layout_id;
      FrameLayout chartLayoutId = rootView.findViewById(id);
      if (chartLayoutId == null) {
        break missingId;
      }

      id = R.id.info_layout_id;
      FrameLayout infoLayoutId = rootView.findViewById(id);
      if (infoLayoutId == null) {
        break missingId;
      }

      id = R.id.interval_layout_id;
      FrameLayout intervalLayoutId = rootView.findViewById(id);
      if (intervalLayoutId == null) {
        break missingId;
      }

      id = R.id.pager_shadow_layout_id;
      LinearLayout pagerShadowLayoutId = rootView.findViewById(id);
      if (pagerShadowLayoutId == null) {
        break missingId;
      }

      id = R.id.scrollview_id;
      // findViewById searches the root's whole subtree, so these views may sit at any depth below
      // the root, not only as direct children.
      NewNestedStickyScrollView scrollviewId = rootView.findViewById(id);
      if (scrollviewId == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout_id;
      NewSwipeRefreshLayout swipeRefreshLayoutId = rootView.findViewById(id);
      if (swipeRefreshLayoutId == null) {
        break missingId;
      }

      id = R.id.taxis_layout_id;
      FrameLayout taxisLayoutId = rootView.findViewById(id);
      if (taxisLayoutId == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null, so no field of the result is ever
      // null.
      return new ActivityMarketStockDetailPagerBinding((ConstraintLayout) rootView,
          blockLeadingRiseLayoutId, bottomChartLayoutId, chartLayoutId, infoLayoutId,
          intervalLayoutId, pagerShadowLayoutId, scrollviewId, swipeRefreshLayoutId, taxisLayoutId);
    }
    // Example: if swipe_refresh_layout_id is missing, the seven earlier lookups still run first.
    // The message then carries that ID's resource name, and taxis_layout_id is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
