/*
 * Binds the activity_stock_big_chart layout to public final fields: a LinearLayout root with
 * fifteen child views (five FrameLayouts, four ImageViews, two LinearLayouts, three TextViews and
 * a RecyclerView). Both inflate overloads end in bind. bind resolves the fifteen ids in a fixed
 * order and either passes the views to the private constructor or throws a NullPointerException
 * naming the first id it could not find. The binding keeps references only, so changing a view
 * through a field changes the live view tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ActivityStockBigChartBinding implements ViewBinding {
  /**
   * The same object the inflater returned or bind was given, exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout activityArrowLayoutId;

  @NonNull
  public final ImageView addOptionalIconId;

  @NonNull
  public final FrameLayout addOptionalLayoutId;

  @NonNull
  public final FrameLayout chartLayoutId;

  @NonNull
  public final ImageView closeId;

  @NonNull
  public final FrameLayout fragmentHandicapContentLayoutId;

  @NonNull
  public final FrameLayout intervalLayoutId;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llStocks;

  @NonNull
  public final ImageView localSearchId;

  @NonNull
  public final LinearLayout namePriceLayoutId;

  @NonNull
  public final RecyclerView rvStocks;

  @NonNull
  public final TextView stockCodeId;

  @NonNull
  public final TextView stockNameId;

  @NonNull
  public final TextView tvCloseStocks;

  /**
   * Parameters of the same type, such as the five FrameLayouts or the four ImageViews, are matched
   * by position alone. Reordering the arguments at the call in bind would still compile but wire
   * fields to the wrong views.
   */
  private ActivityStockBigChartBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout activityArrowLayoutId, @NonNull ImageView addOptionalIconId,
      @NonNull FrameLayout addOptionalLayoutId, @NonNull FrameLayout chartLayoutId,
      @NonNull ImageView closeId, @NonNull FrameLayout fragmentHandicapContentLayoutId,
      @NonNull FrameLayout intervalLayoutId, @NonNull ImageView ivSearch,
      @NonNull LinearLayout llStocks, @NonNull ImageView localSearchId,
      @NonNull LinearLayout namePriceLayoutId, @NonNull RecyclerView rvStocks,
      @NonNull TextView stockCodeId, @NonNull TextView stockNameId,
      @NonNull TextView tvCloseStocks) {
    this.rootView = rootView;
    this.activityArrowLayoutId = activityArrowLayoutId;
    this.addOptionalIconId = addOptionalIconId;
    this.addOptionalLayoutId = addOptionalLayoutId;
    this.chartLayoutId = chartLayoutId;
    this.closeId = closeId;
    this.fragmentHandicapContentLayoutId = fragmentHandicapContentLayoutId;
    this.intervalLayoutId = intervalLayoutId;
    this.ivSearch = ivSearch;
    this.llStocks = llStocks;
    this.localSearchId = localSearchId;
    this.namePriceLayoutId = namePriceLayoutId;
    this.rvStocks = rvStocks;
    this.stockCodeId = stockCodeId;
    this.stockNameId = stockNameId;
    this.tvCloseStocks = tvCloseStocks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStockBigChartBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the caller adds getRoot to a view tree itself when needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockBigChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attachToParent is true, because the parent lends
    // only layout parameters. The flag is honoured by addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_stock_big_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStockBigChartBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every lookup sets id before searching, so any break leaves id on the view that failed, and
    // the code after the block reports it.
    missingId: {
      id = R.id.activity_arrow_layout_id;
      FrameLayout activityArrowLayoutId = rootView.findViewById(id);
      if (activityArrowLayoutId == null) {
        break missingId;
      }

      id = R.id.add_optional_icon_id;
      ImageView addOptionalIconId = rootView.findViewById(id);
      if (addOptionalIconId == null) {
        break missingId;
      }

      id = R.id.add_optional_layout_id;
      FrameLayout addOptionalLayoutId = rootView.findViewById(id);
      if (addOptionalLayoutId == null) {
        break missingId;
      }

      id = R.id.chart_layout_id;
      FrameLayout chartLayoutId = rootView.findViewById(id);
      if (chartLayoutId == null) {
        break missingId;
      }

      // findViewById searches the root and its descendants, so ids only need to be unique within
      // this tree. With a duplicate id, the search returns the first match it reaches.
      id = R.id.close_id;
      ImageView closeId = rootView.findViewById(id);
      if (closeId == null) {
        break missingId;
      }

      id = R.id.fragment_handicap_content_layout_id;
      FrameLayout fragmentHandicapContentLayoutId = rootView.findViewById(id);
      if (fragmentHandicapContentLayoutId == null) {
        break missingId;
      }

      id = R.id.interval_layout_id;
      FrameLayout intervalLayoutId = rootView.findViewById(id);
      if (intervalLayoutId == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_stocks;
      LinearLayout llStocks = rootView.findViewById(id);
      if (llStocks == null) {
        break missingId;
      }

      id = R.id.local_search_id;
      ImageView localSearchId = rootView.findViewById(id);
      if (localSearchId == null) {
        break missingId;
      }

      id = R.id.name_price_layout_id;
      LinearLayout namePriceLayoutId = rootView.findViewById(id);
      if (namePriceLayoutId == null) {
        break missingId;
      }

      // The RecyclerView is stored bare; this binding sets no adapter or layout manager on it.
      id = R.id.rv_stocks;
      RecyclerView rvStocks = rootView.findViewById(id);
      if (rvStocks == null) {
        break missingId;
      }

      id = R.id.stock_code_id;
      TextView stockCodeId = rootView.findViewById(id);
      if (stockCodeId == null) {
        break missingId;
      }

      id = R.id.stock_name_id;
      TextView stockNameId = rootView.findViewById(id);
      if (stockNameId == null) {
        break missingId;
      }

      // This view is checked last, so when several views are missing the message names the
      // earliest in this order. For example, with close_id and tv_close_stocks both absent, only
      // close_id is reported.
      id = R.id.tv_close_stocks;
      TextView tvCloseStocks = rootView.findViewById(id);
      if (tvCloseStocks == null) {
        break missingId;
      }

      // The root is cast here, after all fifteen lookups, so a root that is not a LinearLayout
      // surfaces as ClassCastException rather than the missing-view error.
      return new ActivityStockBigChartBinding((LinearLayout) rootView, activityArrowLayoutId,
          addOptionalIconId, addOptionalLayoutId, chartLayoutId, closeId,
          fragmentHandicapContentLayoutId, intervalLayoutId, ivSearch, llStocks, localSearchId,
          namePriceLayoutId, rvStocks, stockCodeId, stockNameId, tvCloseStocks);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
