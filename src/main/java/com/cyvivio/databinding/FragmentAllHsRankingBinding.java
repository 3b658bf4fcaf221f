/*
 * Binds the fragment_all_hs_ranking layout, whose root is a LinearLayout rather than a
 * ConstraintLayout. It holds six child views, among them a TabLayout and a NoScrollViewPager.
 * inflate creates the tree and calls bind. bind either returns a binding with every reference set
 * or throws, naming the first view it could not find.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * 涨跌幅榜
 */
public final class FragmentAllHsRankingBinding implements ViewBinding {
  /**
   * Private, so the root is read through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so any view class under inc_tab_divider satisfies bind.
   */
  @NonNull
  public final View incTabDivider;

  @NonNull
  public final LinearLayout indexStocksTitleLayoutId;

  /**
   * 最新价
   */
  @NonNull
  public final TextView priceId;

  /**
   * 涨跌幅
   */
  @NonNull
  public final TextView stockChangePctId;

  @NonNull
  public final TabLayout tabHyInvestChance;

  @NonNull
  public final NoScrollViewPager vpHyInc;

  /**
   * Reached only from bind after all six lookups returned non-null; it only stores the references.
   */
  private FragmentAllHsRankingBinding(@NonNull LinearLayout rootView,
      @NonNull View incTabDivider, @NonNull LinearLayout indexStocksTitleLayoutId,
      @NonNull TextView priceId, @NonNull TextView stockChangePctId,
      @NonNull TabLayout tabHyInvestChance, @NonNull NoScrollViewPager vpHyInc) {
    this.rootView = rootView;
    this.incTabDivider = incTabDivider;
    this.indexStocksTitleLayoutId = indexStocksTitleLayoutId;
    this.priceId = priceId;
    this.stockChangePctId = stockChangePctId;
    this.tabHyInvestChance = tabHyInvestChance;
    this.vpHyInc = vpHyInc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllHsRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout params during inflation; attachment happens
   * through addView so that bind receives the inflated LinearLayout itself. attachToParent true
   * needs a non-null parent.
   */
  @NonNull
  public static FragmentAllHsRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_all_hs_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from inc_tab_divider to vp_hy_inc. For example, if price_id is missing, the first
   * two lookups succeed and the third returns null, leaving id set to price_id. The thrown message
   * then names that resource, and the remaining three ids are never searched.
   */
  @NonNull
  public static FragmentAllHsRankingBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.inc_tab_divider;
      View incTabDivider = rootView.findViewById(id);
      if (incTabDivider == null) {
        break missingId;
      }

      id = R.id.index_stocks_title_layout_id;
      LinearLayout indexStocksTitleLayoutId = rootView.findViewById(id);
      if (indexStocksTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.price_id;
      TextView priceId = rootView.findViewById(id);
      if (priceId == null) {
        break missingId;
      }

      id = R.id.stock_change_pct_id;
      TextView stockChangePctId = rootView.findViewById(id);
      if (stockChangePctId == null) {
        break missingId;
      }

      id = R.id.tab_hy_invest_chance;
      TabLayout tabHyInvestChance = rootView.findViewById(id);
      if (tabHyInvestChance == null) {
        break missingId;
      }

      id = R.id.vp_hy_inc;
      NoScrollViewPager vpHyInc = rootView.findViewById(id);
      if (vpHyInc == null) {
        break missingId;
      }

      // The cast needs the root itself to be a LinearLayout, so a wrong root type fails here with
      // ClassCastException even though every child was found.
      return new FragmentAllHsRankingBinding((LinearLayout) rootView, incTabDivider,
          indexStocksTitleLayoutId, priceId, stockChangePctId, tabHyInvestChance, vpHyInc);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
