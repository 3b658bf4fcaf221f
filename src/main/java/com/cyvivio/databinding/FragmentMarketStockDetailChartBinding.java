/*
 * Binds the fragment_market_stock_detail_chart layout to typed, final fields so callers reach its
 * views without searching by id themselves. Control flows from either inflate overload into bind,
 * which looks up every required view in a fixed order and hands them all to the private
 * constructor. A lookup that comes back null stops bind at once and throws a NullPointerException
 * naming that id, so no binding ever holds a null field. The root must be a LinearLayout, and it
 * is stored twice: as the private root returned by getRoot and as the public
 * dhMarketStockDetailChartRootLayoutId field.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.main.market.chart.widget.widget.SimpleQuotationChartView;
import com.cyvivio.app.widget.CustomBgTextView;
import com.cyvivio.app.widget.ScrollTabView;
import com.cyvivio.app.widget.UnderlineTextView;

/**
 * Holds one reference per view in the layout; every field is final and set once in the
 * constructor, so a binding never points at views from a different inflation.
 */
public final class FragmentMarketStockDetailChartBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot; it is the same object as
   * dhMarketStockDetailChartRootLayoutId.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cbLayout;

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

  @NonNull
  public final ImageView chartIndexSettingId;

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

  @NonNull
  public final SimpleQuotationChartView chartViewId;

  @NonNull
  public final FrameLayout chartViewLayoutId;

  @NonNull
  public final RadioButton chartWeekK;

  @NonNull
  public final CustomBgTextView chartWeekKMark;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it and getRoot() refer to the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout dhMarketStockDetailChartRootLayoutId;

  @NonNull
  public final ScrollTabView indexScrollTabId;

  @NonNull
  public final FrameLayout indexesLayoutId;

  @NonNull
  public final ConstraintLayout marketCoreHotspotSelectionLayoutId;

  @NonNull
  public final RecyclerView marketCoreHotspotSelectionRecyclerViewId;

  @NonNull
  public final ConstraintLayout marketStockDetailChartTopLayoutId;

  /**
   * Declared as plain View, so whatever view class carries this id in the layout is accepted
   * without a narrower cast.
   */
  @NonNull
  public final View marketStockDetailTopDivideId;

  @NonNull
  public final UnderlineTextView minutesId;

  @NonNull
  public final FrameLayout minutesLayoutId;

  @NonNull
  public final ConstraintLayout switcherFirstChildId;

  @NonNull
  public final CheckBox templateJdzz;

  @NonNull
  public final CheckBox templateSwgz;

  @NonNull
  public final CheckBox templateSzql;

  @NonNull
  public final FrameLayout trendIndexLayout;

  @NonNull
  public final ScrollTabView trendIndexScrollTabId;

  @NonNull
  public final TextView tvCoreHotspotNoData;

  @NonNull
  public final TextView tvCoreHotspotTitle;

  @NonNull
  public final TextView tvIntervalStatistics;

  /**
   * Private so instances come only from bind, which has already checked every argument for null; a
   * caller cannot build a binding with missing views.
   */
  private FragmentMarketStockDetailChartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cbLayout, @NonNull RadioButton chartDayK,
      @NonNull CustomBgTextView chartDayKMark, @NonNull FrameLayout chartFiveDataDrawerId,
      @NonNull ImageView chartFiveDataIconDrawerId, @NonNull FrameLayout chartFiveDataLayout,
      @NonNull LinearLayout chartFiveDataLayoutParent, @NonNull RadioButton chartFiveDay,
      @NonNull FrameLayout chartFiveDayLayout, @NonNull CustomBgTextView chartFiveDayMark,
      @NonNull ImageView chartIndexSettingId, @NonNull TextView chartLoading,
      @NonNull RadioButton chartMonthK, @NonNull CustomBgTextView chartMonthKMark,
      @NonNull RadioButton chartOneDay, @NonNull CustomBgTextView chartOneDayMark,
      @NonNull ViewSwitcher chartSwitcher, @NonNull LinearLayout chartTrendKMenuLayoutId,
      @NonNull SimpleQuotationChartView chartViewId, @NonNull FrameLayout chartViewLayoutId,
      @NonNull RadioButton chartWeekK, @NonNull CustomBgTextView chartWeekKMark,
      @NonNull LinearLayout dhMarketStockDetailChartRootLayoutId,
      @NonNull ScrollTabView indexScrollTabId, @NonNull FrameLayout indexesLayoutId,
      @NonNull ConstraintLayout marketCoreHotspotSelectionLayoutId,
      @NonNull RecyclerView marketCoreHotspotSelectionRecyclerViewId,
      @NonNull ConstraintLayout marketStockDetailChartTopLayoutId,
      @NonNull View marketStockDetailTopDivideId, @NonNull UnderlineTextView minutesId,
      @NonNull FrameLayout minutesLayoutId, @NonNull ConstraintLayout switcherFirstChildId,
      @NonNull CheckBox templateJdzz, @NonNull CheckBox templateSwgz, @NonNull CheckBox templateSzql,
      @NonNull FrameLayout trendIndexLayout, @NonNull ScrollTabView trendIndexScrollTabId,
      @NonNull TextView tvCoreHotspotNoData, @NonNull TextView tvCoreHotspotTitle,
      @NonNull TextView tvIntervalStatistics) {
    // Plain field copies with no ordering dependency; the two root parameters receive the same
    // object from bind.
    this.rootView = rootView;
    this.cbLayout = cbLayout;
    this.chartDayK = chartDayK;
    this.chartDayKMark = chartDayKMark;
    this.chartFiveDataDrawerId = chartFiveDataDrawerId;
    this.chartFiveDataIconDrawerId = chartFiveDataIconDrawerId;
    this.chartFiveDataLayout = chartFiveDataLayout;
    this.chartFiveDataLayoutParent = chartFiveDataLayoutParent;
    this.chartFiveDay = chartFiveDay;
    this.chartFiveDayLayout = chartFiveDayLayout;
    this.chartFiveDayMark = chartFiveDayMark;
    this.chartIndexSettingId = chartIndexSettingId;
    this.chartLoading = chartLoading;
    this.chartMonthK = chartMonthK;
    this.chartMonthKMark = chartMonthKMark;
    this.chartOneDay = chartOneDay;
    this.chartOneDayMark = chartOneDayMark;
    this.chartSwitcher = chartSwitcher;
    this.chartTrendKMenuLayoutId = chartTrendKMenuLayoutId;
    this.chartViewId = chartViewId;
    this.chartViewLayoutId = chartViewLayoutId;
    this.chartWeekK = chartWeekK;
    this.chartWeekKMark = chartWeekKMark;
    this.dhMarketStockDetailChartRootLayoutId = dhMarketStockDetailChartRootLayoutId;
    this.indexScrollTabId = indexScrollTabId;
    this.indexesLayoutId = indexesLayoutId;
    this.marketCoreHotspotSelectionLayoutId = marketCoreHotspotSelectionLayoutId;
    this.marketCoreHotspotSelectionRecyclerViewId = marketCoreHotspotSelectionRecyclerViewId;
    this.marketStockDetailChartTopLayoutId = marketStockDetailChartTopLayoutId;
    this.marketStockDetailTopDivideId = marketStockDetailTopDivideId;
    this.minutesId = minutesId;
    this.minutesLayoutId = minutesLayoutId;
    this.switcherFirstChildId = switcherFirstChildId;
    this.templateJdzz = templateJdzz;
    this.templateSwgz = templateSwgz;
    this.templateSzql = templateSzql;
    this.trendIndexLayout = trendIndexLayout;
    this.trendIndexScrollTabId = trendIndexScrollTabId;
    this.tvCoreHotspotNoData = tvCoreHotspotNoData;
    this.tvCoreHotspotTitle = tvCoreHotspotTitle;
    this.tvIntervalStatistics = tvIntervalStatistics;
  }

  /**
   * Satisfies ViewBinding so generic code can get the hierarchy's top view; this is the view to
   * return from a fragment's onCreateView or add to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same LinearLayout that bind cast from its argument, so its type is fixed here rather than
    // plain View.
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is inflated detached, and LayoutInflater creates no
   * layout params for it from a parent, so its layout_* attributes take effect only once a
   * container adds it.
   */
  @NonNull
  public static FragmentMarketStockDetailChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument form with parent null and attachToParent false, so the null
    // parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds it; parent must be non-null
   * whenever attachToParent is true, because it is dereferenced for addView.
   */
  @NonNull
  public static FragmentMarketStockDetailChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching even when the caller asked to attach: with true,
    // LayoutInflater returns the parent rather than the new root, and bind would then search and
    // cast the wrong view. Passing parent still lets the inflater build matching layout params for
    // the root.
    View root = inflater.inflate(R.layout.fragment_market_stock_detail_chart, parent, false);
    if (attachToParent) {
      // Attaching by hand here gives the same result as letting the inflater attach, while keeping
      // the inflated root in hand for bind.
      parent.addView(root);
    }
    // Any missing view in the freshly inflated layout surfaces here as the NullPointerException
    // thrown by bind.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids, not only on views from inflate;
   * findViewById also matches rootView itself, and with duplicate ids the first match in its
   * search wins.
   */
  @NonNull
  public static FragmentMarketStockDetailChartBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    // Labeled block used as a jump: every failed lookup breaks out to the throw below with id
    // still holding the id that failed, and only a full run reaches the return inside.
    missingId: {
      // Lookups run in field order, so when several views are absent only the first is reported;
      // if both cb_layout and chart_day_k were missing, the message would name cb_layout.
      id = R.id.cb_layout;
      // The generic findViewById result is cast to the declared type, so a view with the right id
      // but another class fails here with a ClassCastException rather than the missing-view
      // exception.
      LinearLayout cbLayout = rootView.findViewById(id);
      if (cbLayout == null) {
        break missingId;
      }

      id = R.id.chart_day_k;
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

      id = R.id.chart_index_setting_id;
      ImageView chartIndexSettingId = rootView.findViewById(id);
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
      // Custom chart class; the layout must declare exactly this class (or a subclass) under
      // chart_view_id, or the cast on assignment fails.
      SimpleQuotationChartView chartViewId = rootView.findViewById(id);
      if (chartViewId == null) {
        break missingId;
      }

      id = R.id.chart_view_layout_id;
      FrameLayout chartViewLayoutId = rootView.findViewById(id);
      if (chartViewLayoutId == null) {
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

      // No lookup for this one: the root view itself fills the field, so a root that is not a
      // LinearLayout fails here with a ClassCastException, and only after all earlier lookups have
      // succeeded.
      LinearLayout dhMarketStockDetailChartRootLayoutId = (LinearLayout) rootView;

      // id is still R.id.chart_week_k_mark from the last lookup, but that does not matter because
      // the root assignment above cannot break out of the block.
      id = R.id.index_scroll_tab_id;
      ScrollTabView indexScrollTabId = rootView.findViewById(id);
      if (indexScrollTabId == null) {
        break missingId;
      }

      id = R.id.indexes_layout_id;
      FrameLayout indexesLayoutId = rootView.findViewById(id);
      if (indexesLayoutId == null) {
        break missingId;
      }

      id = R.id.market_core_hotspot_selection_layout_id;
      ConstraintLayout marketCoreHotspotSelectionLayoutId = rootView.findViewById(id);
      if (marketCoreHotspotSelectionLayoutId == null) {
        break missingId;
      }

      id = R.id.market_core_hotspot_selection_recycler_view_id;
      RecyclerView marketCoreHotspotSelectionRecyclerViewId = rootView.findViewById(id);
      if (marketCoreHotspotSelectionRecyclerViewId == null) {
        break missingId;
      }

      id = R.id.market_stock_detail_chart_top_layout_id;
      ConstraintLayout marketStockDetailChartTopLayoutId = rootView.findViewById(id);
      if (marketStockDetailChartTopLayoutId == null) {
        break missingId;
      }

      id = R.id.market_stock_detail_top_divide_id;
      View marketStockDetailTopDivideId = rootView.findViewById(id);
      if (marketStockDetailTopDivideId == null) {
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

      id = R.id.switcher_first_child_id;
      ConstraintLayout switcherFirstChildId = rootView.findViewById(id);
      if (switcherFirstChildId == null) {
        break missingId;
      }

      id = R.id.template_jdzz;
      CheckBox templateJdzz = rootView.findViewById(id);
      if (templateJdzz == null) {
        break missingId;
      }

      id = R.id.template_swgz;
      CheckBox templateSwgz = rootView.findViewById(id);
      if (templateSwgz == null) {
        break missingId;
      }

      id = R.id.template_szql;
      CheckBox templateSzql = rootView.findViewById(id);
      if (templateSzql == null) {
        break missingId;
      }

      id = R.id.trend_index_layout;
      FrameLayout trendIndexLayout = rootView.findViewById(id);
      if (trendIndexLayout == null) {
        break missingId;
      }

      id = R.id.trend_index_scroll_tab_id;
      ScrollTabView trendIndexScrollTabId = rootView.findViewById(id);
      if (trendIndexScrollTabId == null) {
        break missingId;
      }

      id = R.id.tv_core_hotspot_no_data;
      TextView tvCoreHotspotNoData = rootView.findViewById(id);
      if (tvCoreHotspotNoData == null) {
        break missingId;
      }

      id = R.id.tv_core_hotspot_title;
      TextView tvCoreHotspotTitle = rootView.findViewById(id);
      if (tvCoreHotspotTitle == null) {
        break missingId;
      }

      id = R.id.tv_interval_statistics;
      TextView tvIntervalStatistics = rootView.findViewById(id);
      if (tvIntervalStatistics == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; rootView is cast once more because the
      // constructor's root parameter is a LinearLayout.
      return new FragmentMarketStockDetailChartBinding((LinearLayout) rootView, cbLayout, chartDayK,
          chartDayKMark, chartFiveDataDrawerId, chartFiveDataIconDrawerId, chartFiveDataLayout,
          chartFiveDataLayoutParent, chartFiveDay, chartFiveDayLayout, chartFiveDayMark,
          chartIndexSettingId, chartLoading, chartMonthK, chartMonthKMark, chartOneDay,
          chartOneDayMark, chartSwitcher, chartTrendKMenuLayoutId, chartViewId, chartViewLayoutId,
          chartWeekK, chartWeekKMark, dhMarketStockDetailChartRootLayoutId, indexScrollTabId,
          indexesLayoutId, marketCoreHotspotSelectionLayoutId,
          marketCoreHotspotSelectionRecyclerViewId, marketStockDetailChartTopLayoutId,
          marketStockDetailTopDivideId, minutesId, minutesLayoutId, switcherFirstChildId,
          templateJdzz, templateSwgz, templateSzql, trendIndexLayout, trendIndexScrollTabId,
          tvCoreHotspotNoData, tvCoreHotspotTitle, tvIntervalStatistics);
    }
    // Only reached through a break, so id is the failed lookup's id; getResourceName turns it into
    // the full "package:type/entry" form, for example "com.cyvivio:id/chart_loading" if that view
    // were absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The views already found are dropped; the caller gets no partial binding, only this exception
    // naming the first missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
