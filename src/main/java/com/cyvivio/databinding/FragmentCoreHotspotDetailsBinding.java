/*
 * Holds typed references to the views of the fragment_core_hotspot_details layout, so callers
 * reach them without their own lookups. Both inflate overloads build the view tree and hand its
 * root to bind. bind finds ten views by id in a fixed order and only then calls the private
 * constructor, so an instance exists only when every view was found. The first absent id aborts
 * with a NullPointerException naming that id. A root that is not a ConstraintLayout fails with a
 * ClassCastException after all lookups succeed.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.ScrollTabView;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentCoreHotspotDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout floatTitleLayoutId;

  @NonNull
  public final FrameLayout frameBigMarketLive;

  @NonNull
  public final FrameLayout frameCoreHotspot;

  @NonNull
  public final FrameLayout frameStockList;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final ScrollTabView tabSort;

  @NonNull
  public final TextView tvRemindTitle;

  @NonNull
  public final TextView tvSort;

  private FragmentCoreHotspotDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout floatTitleLayoutId,
      @NonNull FrameLayout frameBigMarketLive, @NonNull FrameLayout frameCoreHotspot,
      @NonNull FrameLayout frameStockList, @NonNull ImageView ivCover,
      @NonNull SwipeRefreshLayout layoutRefresh, @NonNull ScrollTabView tabSort,
      @NonNull TextView tvRemindTitle, @NonNull TextView tvSort) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.floatTitleLayoutId = floatTitleLayoutId;
    this.frameBigMarketLive = frameBigMarketLive;
    this.frameCoreHotspot = frameCoreHotspot;
    this.frameStockList = frameStockList;
    this.ivCover = ivCover;
    this.layoutRefresh = layoutRefresh;
    this.tabSort = tabSort;
    this.tvRemindTitle = tvRemindTitle;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoreHotspotDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes have no container to produce layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoreHotspotDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so it returns the inflated root even when a parent is
    // given; attaching is done separately below, and bind sees the same root in both cases.
    View root = inflater.inflate(R.layout.fragment_core_hotspot_details, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoreHotspotDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Each id is stored before its lookup, so on a break id names the view that was not found;
      // e.g. if iv_cover is absent, the five earlier lookups succeed and id still holds
      // R.id.iv_cover when control leaves the block.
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

      id = R.id.frame_big_market_live;
      FrameLayout frameBigMarketLive = rootView.findViewById(id);
      if (frameBigMarketLive == null) {
        break missingId;
      }

      id = R.id.frame_core_hotspot;
      FrameLayout frameCoreHotspot = rootView.findViewById(id);
      if (frameCoreHotspot == null) {
        break missingId;
      }

      id = R.id.frame_stock_list;
      FrameLayout frameStockList = rootView.findViewById(id);
      if (frameStockList == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SwipeRefreshLayout layoutRefresh = rootView.findViewById(id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.tab_sort;
      ScrollTabView tabSort = rootView.findViewById(id);
      if (tabSort == null) {
        break missingId;
      }

      id = R.id.tv_remind_title;
      TextView tvRemindTitle = rootView.findViewById(id);
      if (tvRemindTitle == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = rootView.findViewById(id);
      if (tvSort == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; the cast requires the layout's root to
      // be a ConstraintLayout.
      return new FragmentCoreHotspotDetailsBinding((ConstraintLayout) rootView, appBarLayout,
          floatTitleLayoutId, frameBigMarketLive, frameCoreHotspot, frameStockList, ivCover,
          layoutRefresh, tabSort, tvRemindTitle, tvSort);
    }
    // getResourceName yields a string of the form package:id/entry, so the message ends with
    // something like :id/iv_cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
