/*
 * Holds direct references to the views of the fragment_ai_stock_selection layout, so callers don't
 * have to look them up again. Callers get an instance from one of the two inflate methods, which
 * build the view tree and hand it to bind. They can also call bind on a tree they already have.
 * bind looks up the fifteen child views by id, in the same order as the fields. It then either
 * passes them all to the private constructor or throws, naming the first one it could not find.
 * Every field is final and set once, so a binding stays tied to the single tree it was built from.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.ScrollTabView;
import com.cyvivio.app.widget.VpSwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

/**
 * ai选股
 */
public final class FragmentAiStockSelectionBinding implements ViewBinding {
  /**
   * The top of the inflated tree, kept private and read only through getRoot, which returns it
   * typed as the ConstraintLayout that bind cast it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout floatTitleLayoutId;

  /**
   * 历史选股
   */
  @NonNull
  public final FrameLayout frameAiStockHistoricalSelection;

  /**
   * ai选股
   */
  @NonNull
  public final FrameLayout frameAiStockSelectionList;

  @NonNull
  public final FrameLayout frameBigMarketLive;

  /**
   * 监测池中
   */
  @NonNull
  public final FrameLayout frameMonitoringPoolList;

  @NonNull
  public final Guideline gl;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivCoverBottom;

  @NonNull
  public final VpSwipeRefreshLayout layoutRefresh;

  @NonNull
  public final LinearLayout monitoringPoolFloatTitleLayoutId;

  @NonNull
  public final ScrollTabView tabFilter;

  @NonNull
  public final TextView tvMonitoringPool;

  @NonNull
  public final TextView tvRemindTitle;

  @NonNull
  public final TextView tvSearch;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; it only stores the references.
   */
  private FragmentAiStockSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout floatTitleLayoutId,
      @NonNull FrameLayout frameAiStockHistoricalSelection,
      @NonNull FrameLayout frameAiStockSelectionList, @NonNull FrameLayout frameBigMarketLive,
      @NonNull FrameLayout frameMonitoringPoolList, @NonNull Guideline gl,
      @NonNull ImageView ivCover, @NonNull ImageView ivCoverBottom,
      @NonNull VpSwipeRefreshLayout layoutRefresh,
      @NonNull LinearLayout monitoringPoolFloatTitleLayoutId, @NonNull ScrollTabView tabFilter,
      @NonNull TextView tvMonitoringPool, @NonNull TextView tvRemindTitle,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.floatTitleLayoutId = floatTitleLayoutId;
    this.frameAiStockHistoricalSelection = frameAiStockHistoricalSelection;
    this.frameAiStockSelectionList = frameAiStockSelectionList;
    this.frameBigMarketLive = frameBigMarketLive;
    this.frameMonitoringPoolList = frameMonitoringPoolList;
    this.gl = gl;
    this.ivCover = ivCover;
    this.ivCoverBottom = ivCoverBottom;
    this.layoutRefresh = layoutRefresh;
    this.monitoringPoolFloatTitleLayoutId = monitoringPoolFloatTitleLayoutId;
    this.tabFilter = tabFilter;
    this.tvMonitoringPool = tvMonitoringPool;
    this.tvRemindTitle = tvRemindTitle;
    this.tvSearch = tvSearch;
  }

  /**
   * Returns the same object that was passed to bind, not a copy or a wrapper.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so no parent layout params are applied to the root and it is attached
   * nowhere; the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentAiStockSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true. The parent then only
   * supplies layout params, and the root is added by hand, so bind always receives the inflated
   * root rather than the parent. A null parent with attachToParent true fails at addView with a
   * NullPointerException.
   */
  @NonNull
  public static FragmentAiStockSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ai_stock_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, and each lookup searches rootView and its descendants. A
   * null result breaks out of the labeled block, skipping the constructor call, and control falls
   * to the throw with id still set to the lookup that failed. For example, if tab_filter is
   * absent, the lookups stop there, the three later ids are never tried, and the message names the
   * tab_filter resource.
   */
  @NonNull
  public static FragmentAiStockSelectionBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.float_title_layout_id;
      LinearLayout floatTitleLayoutId = rootView.findViewById(id);
      if (floatTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.frame_ai_stock_historical_selection;
      FrameLayout frameAiStockHistoricalSelection = rootView.findViewById(id);
      if (frameAiStockHistoricalSelection == null) {
        break missingId;
      }

      id = R.id.frame_ai_stock_selection_list;
      FrameLayout frameAiStockSelectionList = rootView.findViewById(id);
      if (frameAiStockSelectionList == null) {
        break missingId;
      }

      id = R.id.frame_big_market_live;
      FrameLayout frameBigMarketLive = rootView.findViewById(id);
      if (frameBigMarketLive == null) {
        break missingId;
      }

      id = R.id.frame_monitoring_pool_list;
      FrameLayout frameMonitoringPoolList = rootView.findViewById(id);
      if (frameMonitoringPoolList == null) {
        break missingId;
      }

      id = R.id.gl;
      Guideline gl = rootView.findViewById(id);
      if (gl == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_cover_bottom;
      ImageView ivCoverBottom = rootView.findViewById(id);
      if (ivCoverBottom == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      VpSwipeRefreshLayout layoutRefresh = rootView.findViewById(id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.monitoring_pool_float_title_layout_id;
      LinearLayout monitoringPoolFloatTitleLayoutId = rootView.findViewById(id);
      if (monitoringPoolFloatTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.tab_filter;
      ScrollTabView tabFilter = rootView.findViewById(id);
      if (tabFilter == null) {
        break missingId;
      }

      id = R.id.tv_monitoring_pool;
      TextView tvMonitoringPool = rootView.findViewById(id);
      if (tvMonitoringPool == null) {
        break missingId;
      }

      id = R.id.tv_remind_title;
      TextView tvRemindTitle = rootView.findViewById(id);
      if (tvRemindTitle == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast requires the root itself to be a
      // ConstraintLayout; any other root type throws ClassCastException instead of the
      // missing-view error.
      return new FragmentAiStockSelectionBinding((ConstraintLayout) rootView, appBarLayout,
          floatTitleLayoutId, frameAiStockHistoricalSelection, frameAiStockSelectionList,
          frameBigMarketLive, frameMonitoringPoolList, gl, ivCover, ivCoverBottom, layoutRefresh,
          monitoringPoolFloatTitleLayoutId, tabFilter, tvMonitoringPool, tvRemindTitle, tvSearch);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // identifies the exact view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
