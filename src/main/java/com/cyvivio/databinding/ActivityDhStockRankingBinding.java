/*
 * Binds the activity_dh_stock_ranking layout to typed views, including a ScrollTabView, a classic
 * androidx ViewPager and a nested binding for the included top_layout. inflate builds the tree and
 * bind looks up each child in order, throwing NullPointerException with the resource name of the
 * first absent id. The root is cast to ConstraintLayout only when the binding is constructed.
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
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.widget.ScrollTabView;

public final class ActivityDhStockRankingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout floatTitleLayoutId;

  @NonNull
  public final FrameLayout frameBigMarketLive;

  @NonNull
  public final ScrollTabView marketItemTab;

  /**
   * Holds the nested binding, not the raw view: bind finds the element with top_layout and wraps
   * it with ItemAppTitleBlueBinding.bind, so its children are reached through this object.
   */
  @NonNull
  public final ItemAppTitleBlueBinding topLayout;

  /**
   * Typed as the classic ViewPager, not ViewPager2, so view_pager_id must be declared on that
   * widget type or the assignment throws ClassCastException.
   */
  @NonNull
  public final ViewPager viewPagerId;

  private ActivityDhStockRankingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout floatTitleLayoutId, @NonNull FrameLayout frameBigMarketLive,
      @NonNull ScrollTabView marketItemTab, @NonNull ItemAppTitleBlueBinding topLayout,
      @NonNull ViewPager viewPagerId) {
    this.rootView = rootView;
    this.floatTitleLayoutId = floatTitleLayoutId;
    this.frameBigMarketLive = frameBigMarketLive;
    this.marketItemTab = marketItemTab;
    this.topLayout = topLayout;
    this.viewPagerId = viewPagerId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDhStockRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDhStockRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while false defers attaching; attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_dh_stock_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDhStockRankingBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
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

      // This id comes from the com.dhuo.zgzbzn R class rather than com.cyvivio.R. The layout must
      // use the id from that package, or the lookup returns null.
      id = com.dhuo.zgzbzn.R.id.market_item_tab;
      ScrollTabView marketItemTab = rootView.findViewById(id);
      if (marketItemTab == null) {
        break missingId;
      }

      id = R.id.top_layout;
      // Kept as a plain View because only the nested binding is stored; the null check precedes
      // the nested bind so a missing top_layout is reported under its own id.
      View topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }
      // Runs before view_pager_id is checked, so this call happens even when the later lookup
      // fails and bind then throws.
      ItemAppTitleBlueBinding binding_topLayout = ItemAppTitleBlueBinding.bind(topLayout);

      id = R.id.view_pager_id;
      ViewPager viewPagerId = rootView.findViewById(id);
      if (viewPagerId == null) {
        break missingId;
      }

      return new ActivityDhStockRankingBinding((ConstraintLayout) rootView, floatTitleLayoutId,
          frameBigMarketLive, marketItemTab, binding_topLayout, viewPagerId);
    }
    // For a missing view_pager_id the name comes from the last id set, even though the nested
    // top_layout binding was already created and is then discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
