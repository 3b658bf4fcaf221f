/*
 * Gives typed access to the views of the fragment_master_stock layout, whose root is a
 * VpSwipeRefreshLayout. The inflate overloads create the tree and hand it to bind. bind looks up
 * eight children by id, takes the root itself as the refresh layout, and builds the binding only
 * if every lookup returned a view. The root is therefore reachable both through getRoot and
 * through the public layoutRefresh field, which hold the same object. A missing child ends bind
 * with a NullPointerException naming that child's id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.CirclePagerGuideView;
import com.cyvivio.app.widget.VpSwipeRefreshLayout;
import com.cyvivio.app.widget.WrapContentHeightViewPager;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentMasterStockBinding implements ViewBinding {
  @NonNull
  private final VpSwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final WrapContentHeightViewPager bannerPager;

  @NonNull
  public final FrameLayout frameBigMarketLive;

  @NonNull
  public final FrameLayout frameHistoricalSelection;

  @NonNull
  public final FrameLayout frameMasterStockList;

  /**
   * Declared with the ConstraintLayout Group type, yet resolved by the same findViewById lookup as
   * the other children.
   */
  @NonNull
  public final Group groupBanner;

  @NonNull
  public final CirclePagerGuideView imagePagerMasterGuideId;

  /**
   * Same instance as rootView; bind assigns it from the root instead of searching the tree for it.
   */
  @NonNull
  public final VpSwipeRefreshLayout layoutRefresh;

  @NonNull
  public final ConstraintLayout layoutTop;

  private FragmentMasterStockBinding(@NonNull VpSwipeRefreshLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull WrapContentHeightViewPager bannerPager,
      @NonNull FrameLayout frameBigMarketLive, @NonNull FrameLayout frameHistoricalSelection,
      @NonNull FrameLayout frameMasterStockList, @NonNull Group groupBanner,
      @NonNull CirclePagerGuideView imagePagerMasterGuideId,
      @NonNull VpSwipeRefreshLayout layoutRefresh, @NonNull ConstraintLayout layoutTop) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bannerPager = bannerPager;
    this.frameBigMarketLive = frameBigMarketLive;
    this.frameHistoricalSelection = frameHistoricalSelection;
    this.frameMasterStockList = frameMasterStockList;
    this.groupBanner = groupBanner;
    this.imagePagerMasterGuideId = imagePagerMasterGuideId;
    this.layoutRefresh = layoutRefresh;
    this.layoutTop = layoutTop;
  }

  @Override
  @NonNull
  public VpSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMasterStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMasterStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the layout root itself reaches bind; addView below
    // handles attachment when asked.
    View root = inflater.inflate(R.layout.fragment_master_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMasterStockBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.banner_pager;
      WrapContentHeightViewPager bannerPager = rootView.findViewById(id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.frame_big_market_live;
      FrameLayout frameBigMarketLive = rootView.findViewById(id);
      if (frameBigMarketLive == null) {
        break missingId;
      }

      id = R.id.frame_historical_selection;
      FrameLayout frameHistoricalSelection = rootView.findViewById(id);
      if (frameHistoricalSelection == null) {
        break missingId;
      }

      id = R.id.frame_master_stock_list;
      FrameLayout frameMasterStockList = rootView.findViewById(id);
      if (frameMasterStockList == null) {
        break missingId;
      }

      id = R.id.group_banner;
      Group groupBanner = rootView.findViewById(id);
      if (groupBanner == null) {
        break missingId;
      }

      id = R.id.image_pager_master_guide_id;
      CirclePagerGuideView imagePagerMasterGuideId = rootView.findViewById(id);
      if (imagePagerMasterGuideId == null) {
        break missingId;
      }

      // No lookup or null check is needed because the root itself is the refresh layout. If the
      // root is not a VpSwipeRefreshLayout, this cast throws ClassCastException before layout_top
      // is searched, and that error leaves bind instead of the missing-id exception.
      VpSwipeRefreshLayout layoutRefresh = (VpSwipeRefreshLayout) rootView;

      // Looked up after the cast, so a missing layout_top is reported only when the root cast has
      // already succeeded.
      id = R.id.layout_top;
      ConstraintLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      return new FragmentMasterStockBinding((VpSwipeRefreshLayout) rootView, appBarLayout,
          bannerPager, frameBigMarketLive, frameHistoricalSelection, frameMasterStockList,
          groupBanner, imagePagerMasterGuideId, layoutRefresh, layoutTop);
    }
    // Worked case: if banner_pager alone is absent, app_bar_layout passes, the banner_pager check
    // breaks out, and the message names banner_pager. The refresh layout never appears in this
    // message, since it is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
