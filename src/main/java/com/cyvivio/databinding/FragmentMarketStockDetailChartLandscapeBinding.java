/*
 * Binds the views of a landscape chart layout to typed final fields, so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree from the layout resource and
 * hands its root to bind. bind looks up 28 views by id and stops at the first one that is absent,
 * throwing with that id's resource name. Otherwise it passes all of them, with the root, to the
 * private constructor. The resulting object keeps no other state: it only stores references, and
 * every field points into the single tree returned by getRoot.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.main.market.chart.widget.widget.SimpleQuotationChartView;
import com.cyvivio.app.main.market.widget.NewNestedScrollView;
import com.cyvivio.app.widget.CustomBgTextView;
import com.cyvivio.app.widget.UnderlineTextView;

public final class FragmentMarketStockDetailChartLandscapeBinding implements ViewBinding {
  /**
   * The top view of the tree, cast from the view given to bind. The cast runs only after every
   * lookup succeeds, so a root that is not a LinearLayout throws ClassCastException at that point
   * and no instance is created.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is final and is set once in the constructor from a lookup in bind. So
   * each is non-null for the life of the binding and belongs to the tree under getRoot(). The
   * binding attaches no listeners or state to any of them.
   */
  @NonNull
  public final RadioButton chartDayK;

  @NonNull
  public final CustomBgTextView chartDayKMark;

  @NonNull
  public final FrameLayout chartFiveDataDrawerId;

  @NonNull
  public final ImageView chartFiveDataIconDrawerId;

  @NonNull
  public final FrameLayout chartFiveDataLayout;

  @NonNull
  public final LinearLayout chartFiveDataLayoutParent;

  @NonNull
  public final RadioButton chartFiveDay;

  @NonNull
  public final FrameLayout chartFiveDayLayout;

  @NonNull
  public final CustomBgTextView chartFiveDayMark;

  /**
   * Kept as a plain View, matching its lookup in bind, so callers get only View methods unless
   * they cast it.
   */
  @NonNull
  public final View chartIndexDivideId;

  @NonNull
  public final TextView chartIndexSettingId;

  @NonNull
  public final TextView chartLoading;

  @NonNull
  public final RadioButton chartMonthK;

  @NonNull
  public final CustomBgTextView chartMonthKMark;

  @NonNull
  public final RadioButton chartOneDay;

  @NonNull
  public final CustomBgTextView chartOneDayMark;

  @NonNull
  public final ViewSwitcher chartSwitcher;

  @NonNull
  public final LinearLayout chartTrendKMenuLayoutId;

  /**
   * Held with its app-specific type. If the layout puts another class under this id, the typed
   * lookup in bind fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final SimpleQuotationChartView chartViewId;

  @NonNull
  public final FrameLayout chartViewParentLayoutId;

  @NonNull
  public final RadioButton chartWeekK;

  @NonNull
  public final CustomBgTextView chartWeekKMark;

  @NonNull
  public final RelativeLayout indexLayoutId;

  @NonNull
  public final FrameLayout indexesLayoutId;

  @NonNull
  public final UnderlineTextView minutesId;

  @NonNull
  public final FrameLayout minutesLayoutId;

  @NonNull
  public final NewNestedScrollView newNestedScrollViewId;

  @NonNull
  public final TextView tvIntervalStatistics;

  /**
   * Private, so only bind creates instances, and only after every lookup has returned a view. That
   * is what keeps the NonNull annotations true; the constructor itself copies references and
   * checks nothing.
   */
  private FragmentMarketStockDetailChartLandscapeBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton chartDayK, @NonNull CustomBgTextView chartDayKMark,
      @NonNull FrameLayout chartFiveDataDrawerId, @NonNull ImageView chartFiveDataIconDrawerId,
      @NonNull FrameLayout chartFiveDataLayout, @NonNull LinearLayout chartFiveDataLayoutParent,
      @NonNull RadioButton chartFiveDay, @NonNull FrameLayout chartFiveDayLayout,
      @NonNull CustomBgTextView chartFiveDayMark, @NonNull View chartIndexDivideId,
      @NonNull TextView chartIndexSettingId, @NonNull TextView chartLoading,
      @NonNull RadioButton chartMonthK, @NonNull CustomBgTextView chartMonthKMark,
      @NonNull RadioButton chartOneDay, @NonNull CustomBgTextView chartOneDayMark,
      @NonNull ViewSwitcher chartSwitcher, @NonNull LinearLayout chartTrendKMenuLayoutId,
      @NonNull SimpleQuotationChartView chartViewId,
      @NonNull FrameLayout chartViewParentLayoutId, @NonNull RadioButton chartWeekK,
      @NonNull CustomBgTextView chartWeekKMark, @NonNull RelativeLayout indexLayoutId,
      @NonNull FrameLayout indexesLayoutId, @NonNull UnderlineTextView minutesId,
      @NonNull FrameLayout minutesLayoutId, @NonNull NewNestedScrollView newNestedScrollViewId,
      @NonNull TextView tvIntervalStatistics) {
    this.rootView = rootView;
    this.chartDayK = chartDayK;
    this.chartDayKMark = chartDayKMark;
    this.chartFiveDataDrawerId = chartFiveDataDrawerId;
    this.chartFiveDataIconDrawerId = chartFiveDataIconDrawerId;
    this.chartFiveDataLayout = chartFiveDataLayout;
    this.chartFiveDataLayoutParent = chartFiveDataLayoutParent;
    this.chartFiveDay = chartFiveDay;
    this.chartFiveDayLayout = chartFiveDayLayout;
    this.chartFiveDayMark = chartFiveDayMark;
    this.chartIndexDivideId = chartIndexDivideId;
    this.chartIndexSettingId = chartIndexSettingId;
    this.chartLoading = chartLoading;
    this.chartMonthK = chartMonthK;
    this.chartMonthKMark = chartMonthKMark;
    this.chartOneDay = chartOneDay;
    this.chartOneDayMark = chartOneDayMark;
    this.chartSwitcher = chartSwitcher;
    this.chartTrendKMenuLayoutId = chartTrendKMenuLayoutId;
    this.chartViewId = chartViewId;
    this.chartViewParentLayoutId = chartViewParentLayoutId;
    this.chartWeekK = chartWeekK;
    this.chartWeekKMark = chartWeekKMark;
    this.indexLayoutId = indexLayoutId;
    this.indexesLayoutId = indexesLayoutId;
    this.minutesId = minutesId;
    this.minutesLayoutId = minutesLayoutId;
    this.newNestedScrollViewId = newNestedScrollViewId;
    this.tvIntervalStatistics = tvIntervalStatistics;
  }

  /**
   * Satisfies ViewBinding with the narrower LinearLayout return type, which is the view a fragment
   * or parent should display.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters have no parent to be generated for,
   * and the result is left unattached for the caller to add.
   */
  @NonNull
  public static FragmentMarketStockDetailChartLandscapeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because parent.addView is called on it directly
   * and a null parent throws NullPointerException there.
   */
  @NonNull
  public static FragmentMarketStockDetailChartLandscapeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards still lets the inflater use parent to build
    // layout parameters. It also keeps the inflated root, not the parent, as the returned view
    // that bind receives.
    View root = inflater.inflate(R.layout.fragment_market_stock_detail_chart_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown while the root
    // already sits inside parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated view, not only one from inflate. rootView must be the layout's
   * LinearLayout root and must contain every required id.
   */
  @NonNull
  public static FragmentMarketStockDetailChartLandscapeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Each step stores the id before its lookup, so when a break leaves the block, id names
    // exactly the view that was missing. Lookups run in the written order, so when several views
    // are absent only the first is reported.
    missingId: {
      id = R.id.chart_day_k;
      // findViewById searches rootView and its descendants and returns null when no view has that
      // id, which is the only condition that breaks out of the block.
      RadioButton chartDayK = rootView.findViewById(id);
      if (chartDayK == null) {
        break missingId;
      }

      id = R.id.chart_day_k_mark;
      CustomBgTextView chartDayKMark = rootView.findViewById(id);
      if (chartDayKMark == null) {
        break missingId;
      }

      id = R.id.chart_five_data_drawer_id;
      FrameLayout chartFiveDataDrawerId = rootView.findViewById(id);
      if (chartFiveDataDrawerId == null) {
        break missingId;
      }

      id = R.id.chart_five_data_icon_drawer_id;
      ImageView chartFiveDataIconDrawerId = rootView.findViewById(id);
      if (chartFiveDataIconDrawerId == null) {
        break missingId;
      }

      id = R.id.chart_five_data_layout;
      FrameLayout chartFiveDataLayout = rootView.findViewById(id);
      if (chartFiveDataLayout == null) {
        break missingId;
      }

      id = R.id.chart_five_data_layout_parent;
      LinearLayout chartFiveDataLayoutParent = rootView.findViewById(id);
      if (chartFiveDataLayoutParent == null) {
        break missingId;
      }

      id = R.id.chart_five_day;
      RadioButton chartFiveDay = rootView.findViewById(id);
      if (chartFiveDay == null) {
        break missingId;
      }

      id = R.id.chart_five_day_layout;
      FrameLayout chartFiveDayLayout = rootView.findViewById(id);
      if (chartFiveDayLayout == null) {
        break missingId;
      }

      id = R.id.chart_five_day_mark;
      CustomBgTextView chartFiveDayMark = rootView.findViewById(id);
      if (chartFiveDayMark == null) {
        break missingId;
      }

      id = R.id.chart_index_divide_id;
      View chartIndexDivideId = rootView.findViewById(id);
      if (chartIndexDivideId == null) {
        break missingId;
      }

      id = R.id.chart_index_setting_id;
      TextView chartIndexSettingId = rootView.findViewById(id);
      if (chartIndexSettingId == null) {
        break missingId;
      }

      id = R.id.chart_loading;
      TextView chartLoading = rootView.findViewById(id);
      if (chartLoading == null) {
        break missingId;
      }

      id = R.id.chart_month_k;
      RadioButton chartMonthK = rootView.findViewById(id);
      if (chartMonthK == null) {
        break missingId;
      }

      id = R.id.chart_month_k_mark;
      CustomBgTextView chartMonthKMark = rootView.findViewById(id);
      if (chartMonthKMark == null) {
        break missingId;
      }

      id = R.id.chart_one_day;
      RadioButton chartOneDay = rootView.findViewById(id);
      if (chartOneDay == null) {
        break missingId;
      }

      id = R.id.chart_one_day_mark;
      CustomBgTextView chartOneDayMark = rootView.findViewById(id);
      if (chartOneDayMark == null) {
        break missingId;
      }

      id = R.id.chart_switcher;
      ViewSwitcher chartSwitcher = rootView.findViewById(id);
      if (chartSwitcher == null) {
        break missingId;
      }

      id = R.id.chart_trend_k_menu_layout_id;
      LinearLayout chartTrendKMenuLayoutId = rootView.findViewById(id);
      if (chartTrendKMenuLayoutId == null) {
        break missingId;
      }

      id = R.id.chart_view_id;
      SimpleQuotationChartView chartViewId = rootView.findViewById(id);
      if (chartViewId == null) {
        break missingId;
      }

      id = R.id.chart_view_parent_layout_id;
      FrameLayout chartViewParentLayoutId = rootView.findViewById(id);
      if (chartViewParentLayoutId == null) {
        break missingId;
      }

      id = R.id.chart_week_k;
      RadioButton chartWeekK = rootView.findViewById(id);
      if (chartWeekK == null) {
        break missingId;
      }

      id = R.id.chart_week_k_mark;
      CustomBgTextView chartWeekKMark = rootView.findViewById(id);
      if (chartWeekKMark == null) {
        break missingId;
      }

      id = R.id.index_layout_id;
      RelativeLayout indexLayoutId = rootView.findViewById(id);
      if (indexLayoutId == null) {
        break missingId;
      }

      id = R.id.indexes_layout_id;
      FrameLayout indexesLayoutId = rootView.findViewById(id);
      if (indexesLayoutId == null) {
        break missingId;
      }

      id = R.id.minutes_id;
      UnderlineTextView minutesId = rootView.findViewById(id);
      if (minutesId == null) {
        break missingId;
      }

      id = R.id.minutes_layout_id;
      FrameLayout minutesLayoutId = rootView.findViewById(id);
      if (minutesLayoutId == null) {
        break missingId;
      }

      id = R.id.new_nested_scroll_view_id;
      NewNestedScrollView newNestedScrollViewId = rootView.findViewById(id);
      if (newNestedScrollViewId == null) {
        break missingId;
      }

      id = R.id.tv_interval_statistics;
      TextView tvIntervalStatistics = rootView.findViewById(id);
      if (tvIntervalStatistics == null) {
        break missingId;
      }

      // Reached only when all 28 lookups found a view. The root cast here is the last check before
      // the binding exists.
      return new FragmentMarketStockDetailChartLandscapeBinding((LinearLayout) rootView, chartDayK,
          chartDayKMark, chartFiveDataDrawerId, chartFiveDataIconDrawerId, chartFiveDataLayout,
          chartFiveDataLayoutParent, chartFiveDay, chartFiveDayLayout, chartFiveDayMark,
          chartIndexDivideId, chartIndexSettingId, chartLoading, chartMonthK, chartMonthKMark,
          chartOneDay, chartOneDayMark, chartSwitcher, chartTrendKMenuLayoutId, chartViewId,
          chartViewParentLayoutId, chartWeekK, chartWeekKMark, indexLayoutId, indexesLayoutId,
          minutesId, minutesLayoutId, newNestedScrollViewId, tvIntervalStatistics);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry.
    // For example, if chart_day_k is found but chart_day_k_mark is not, id still holds
    // chart_day_k_mark's value and the name ends in id/chart_day_k_mark.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException, so code guarding against a missing view
    // must catch that type; no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
