/*
 * Binds the fragment_abs_market_item layout to typed fields: inflate builds the view tree from
 * that layout and hands the root to bind, which looks up each required child by id in one fixed
 * sequence. A local id tracks the lookup in progress, so the first child that is absent stops the
 * sequence and becomes the subject of a NullPointerException. Only when every lookup succeeds does
 * bind call the private constructor, which stores each view, and the root, in a final field. The
 * CoordinatorLayout root is kept twice, as the private rootView behind getRoot and as the public
 * absMarketRootLayoutId.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.main.market.widget.EvenTextView;
import com.cyvivio.app.main.market.widget.NewNestedScrollView;
import com.cyvivio.app.main.market.widget.TrendLineView;
import com.cyvivio.app.main.market.widget.UpEvenDownLineView;
import com.cyvivio.app.widget.CirclePagerGuideView;
import com.cyvivio.app.widget.ScrollTabView;
import com.cyvivio.app.widget.WrapContentHeightViewPager;

import net.valvarex.quote.chart.view.TrendChartViewItem;

public final class FragmentAbsMarketItemBinding implements ViewBinding {
  /**
   * Same object as absMarketRootLayoutId; this is what getRoot returns.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * One of three WrapContentHeightViewPager fields, with absMarketItemPctViewPagerId and
   * vpBannerView; bind checks only the id and class, so which pager sits under which id is set by
   * the layout alone.
   */
  @NonNull
  public final WrapContentHeightViewPager absMarketItemIndexViewPagerId;

  @NonNull
  public final WrapContentHeightViewPager absMarketItemPctViewPagerId;

  /**
   * Must be a ScrollTabView or a subclass of it, since the assignment in bind casts the found view
   * to this type.
   */
  @NonNull
  public final ScrollTabView absMarketItemTab;

  /**
   * Declared as a plain View, so bind accepts any widget under this id;
   * absMarketItemUpDownChartUpId is typed the same way, and callers needing more must cast.
   */
  @NonNull
  public final View absMarketItemUpDownChartDownId;

  /**
   * EvenTextView from the app's market widget package; a view of another class under this id fails
   * in bind with ClassCastException.
   */
  @NonNull
  public final EvenTextView absMarketItemUpDownChartEvenId;

  @NonNull
  public final LinearLayout absMarketItemUpDownChartLayoutId;

  @NonNull
  public final View absMarketItemUpDownChartUpId;

  @NonNull
  public final TextView absMarketItemUpDownTitleDownId;

  @NonNull
  public final TextView absMarketItemUpDownTitleEvenId;

  @NonNull
  public final LinearLayout absMarketItemUpDownTitleLayoutId;

  @NonNull
  public final TextView absMarketItemUpDownTitleUpId;

  @NonNull
  public final LinearLayout absMarketRankingTitleLayoutId;

  /**
   * Never looked up by id; bind fills it with the root view itself, so a layout whose root lacks
   * this id still binds.
   */
  @NonNull
  public final CoordinatorLayout absMarketRootLayoutId;

  @NonNull
  public final CirclePagerGuideView cpgBannerView;

  /**
   * cvTrendUpDown and cvTrendYesterday are androidx CardView fields; the layout must use that
   * class or a subclass under these ids.
   */
  @NonNull
  public final CardView cvTrendUpDown;

  @NonNull
  public final CardView cvTrendYesterday;

  @NonNull
  public final LinearLayout floatTitleLayoutId;

  /**
   * hsLayoutId and indexChildLayoutId are the two FrameLayout fields; bind treats them like every
   * other required child.
   */
  @NonNull
  public final FrameLayout hsLayoutId;

  @NonNull
  public final FrameLayout indexChildLayoutId;

  @NonNull
  public final LinearLayout indexLayoutId;

  @NonNull
  public final NewNestedScrollView nestedScrollViewId;

  @NonNull
  public final TextView textView24;

  /**
   * TrendChartViewItem comes from the net.valvarex.quote.chart.view package rather than the app's
   * own; a view of another class under trend_content_chart_id fails in bind.
   */
  @NonNull
  public final TrendChartViewItem trendContentChartId;

  @NonNull
  public final LinearLayout trendContentLayoutId;

  @NonNull
  public final TextView trendContentPctId;

  @NonNull
  public final TextView trendContentPriceId;

  @NonNull
  public final TextView trendContentTitleId;

  @NonNull
  public final LinearLayout trendContentTitleLayoutId;

  @NonNull
  public final LinearLayout trendLayoutId;

  /**
   * Its type differs from the TrendLineView of trendYesterdayUpDownLineId; each lookup in bind
   * casts to its own field's class.
   */
  @NonNull
  public final UpEvenDownLineView trendUpDownLineId;

  @NonNull
  public final TextView trendUpDownRateId;

  @NonNull
  public final TrendLineView trendYesterdayUpDownLineId;

  @NonNull
  public final TextView trendYesterdayUpDownRateId;

  @NonNull
  public final TextView tvAllRanking;

  /**
   * tvTrendUpDownEmpty and tvTrendYesterdayEmpty are plain TextViews bound like the other labels;
   * bind does not touch their visibility or text.
   */
  @NonNull
  public final TextView tvTrendUpDownEmpty;

  @NonNull
  public final TextView tvTrendYesterdayEmpty;

  @NonNull
  public final WrapContentHeightViewPager vpBannerView;

  /**
   * Private, so bind is its only caller and no binding exists with a field unset; parameters
   * follow the order in which bind resolves them, and each is stored unchanged.
   */
  private FragmentAbsMarketItemBinding(@NonNull CoordinatorLayout rootView,
      @NonNull WrapContentHeightViewPager absMarketItemIndexViewPagerId,
      @NonNull WrapContentHeightViewPager absMarketItemPctViewPagerId,
      @NonNull ScrollTabView absMarketItemTab, @NonNull View absMarketItemUpDownChartDownId,
      @NonNull EvenTextView absMarketItemUpDownChartEvenId,
      @NonNull LinearLayout absMarketItemUpDownChartLayoutId,
      @NonNull View absMarketItemUpDownChartUpId, @NonNull TextView absMarketItemUpDownTitleDownId,
      @NonNull TextView absMarketItemUpDownTitleEvenId,
      @NonNull LinearLayout absMarketItemUpDownTitleLayoutId,
      @NonNull TextView absMarketItemUpDownTitleUpId,
      @NonNull LinearLayout absMarketRankingTitleLayoutId,
      @NonNull CoordinatorLayout absMarketRootLayoutId, @NonNull CirclePagerGuideView cpgBannerView,
      @NonNull CardView cvTrendUpDown, @NonNull CardView cvTrendYesterday,
      @NonNull LinearLayout floatTitleLayoutId, @NonNull FrameLayout hsLayoutId,
      @NonNull FrameLayout indexChildLayoutId, @NonNull LinearLayout indexLayoutId,
      @NonNull NewNestedScrollView nestedScrollViewId, @NonNull TextView textView24,
      @NonNull TrendChartViewItem trendContentChartId,
      @NonNull LinearLayout trendContentLayoutId, @NonNull TextView trendContentPctId,
      @NonNull TextView trendContentPriceId, @NonNull TextView trendContentTitleId,
      @NonNull LinearLayout trendContentTitleLayoutId, @NonNull LinearLayout trendLayoutId,
      @NonNull UpEvenDownLineView trendUpDownLineId, @NonNull TextView trendUpDownRateId,
      @NonNull TrendLineView trendYesterdayUpDownLineId,
      @NonNull TextView trendYesterdayUpDownRateId, @NonNull TextView tvAllRanking,
      @NonNull TextView tvTrendUpDownEmpty, @NonNull TextView tvTrendYesterdayEmpty,
      @NonNull WrapContentHeightViewPager vpBannerView) {
    this.rootView = rootView;
    this.absMarketItemIndexViewPagerId = absMarketItemIndexViewPagerId;
    this.absMarketItemPctViewPagerId = absMarketItemPctViewPagerId;
    this.absMarketItemTab = absMarketItemTab;
    this.absMarketItemUpDownChartDownId = absMarketItemUpDownChartDownId;
    this.absMarketItemUpDownChartEvenId = absMarketItemUpDownChartEvenId;
    this.absMarketItemUpDownChartLayoutId = absMarketItemUpDownChartLayoutId;
    this.absMarketItemUpDownChartUpId = absMarketItemUpDownChartUpId;
    this.absMarketItemUpDownTitleDownId = absMarketItemUpDownTitleDownId;
    this.absMarketItemUpDownTitleEvenId = absMarketItemUpDownTitleEvenId;
    this.absMarketItemUpDownTitleLayoutId = absMarketItemUpDownTitleLayoutId;
    this.absMarketItemUpDownTitleUpId = absMarketItemUpDownTitleUpId;
    this.absMarketRankingTitleLayoutId = absMarketRankingTitleLayoutId;
    this.absMarketRootLayoutId = absMarketRootLayoutId;
    this.cpgBannerView = cpgBannerView;
    this.cvTrendUpDown = cvTrendUpDown;
    this.cvTrendYesterday = cvTrendYesterday;
    this.floatTitleLayoutId = floatTitleLayoutId;
    this.hsLayoutId = hsLayoutId;
    this.indexChildLayoutId = indexChildLayoutId;
    this.indexLayoutId = indexLayoutId;
    this.nestedScrollViewId = nestedScrollViewId;
    this.textView24 = textView24;
    this.trendContentChartId = trendContentChartId;
    this.trendContentLayoutId = trendContentLayoutId;
    this.trendContentPctId = trendContentPctId;
    this.trendContentPriceId = trendContentPriceId;
    this.trendContentTitleId = trendContentTitleId;
    this.trendContentTitleLayoutId = trendContentTitleLayoutId;
    this.trendLayoutId = trendLayoutId;
    this.trendUpDownLineId = trendUpDownLineId;
    this.trendUpDownRateId = trendUpDownRateId;
    this.trendYesterdayUpDownLineId = trendYesterdayUpDownLineId;
    this.trendYesterdayUpDownRateId = trendYesterdayUpDownRateId;
    this.tvAllRanking = tvAllRanking;
    this.tvTrendUpDownEmpty = tvTrendUpDownEmpty;
    this.tvTrendYesterdayEmpty = tvTrendYesterdayEmpty;
    this.vpBannerView = vpBannerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAbsMarketItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAbsMarketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params for that parent
    // type, while false leaves attaching to the next step; this way bind receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_abs_market_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that flag with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAbsMarketItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Whichever check breaks leaves id holding the id just looked up, because each step assigns id
    // before calling findViewById.
    missingId: {
      id = R.id.abs_market_item_index_view_pager_id;
      // findViewById is generic, so this assignment casts the result: a view found under this id
      // but of another class throws ClassCastException here, not the NullPointerException below.
      WrapContentHeightViewPager absMarketItemIndexViewPagerId = rootView.findViewById(id);
      if (absMarketItemIndexViewPagerId == null) {
        break missingId;
      }

      id = R.id.abs_market_item_pct_view_pager_id;
      WrapContentHeightViewPager absMarketItemPctViewPagerId = rootView.findViewById(id);
      if (absMarketItemPctViewPagerId == null) {
        break missingId;
      }

      id = R.id.abs_market_item_tab;
      ScrollTabView absMarketItemTab = rootView.findViewById(id);
      if (absMarketItemTab == null) {
        break missingId;
      }

      id = R.id.abs_market_item_up_down_chart_down_id;
      // Unlike the typed lookups around it, this one cannot fail a cast, because the local is a
      // plain View.
      View absMarketItemUpDownChartDownId = rootView.findViewById(id);
      if (absMarketItemUpDownChartDownId == null) {
        break missingId;
      }

      id = R.id.abs_market_item_up_down_chart_even_id;
      EvenTextView absMarketItemUpDownChartEvenId = rootView.findViewById(id);
      if (absMarketItemUpDownChartEvenId == null) {
        break missingId;
      }

      id = R.id.abs_market_item_up_down_chart_layout_id;
      LinearLayout absMarketItemUpDownChartLayoutId = rootView.findViewById(id);
      if (absMarketItemUpDownChartLayoutId == null) {
        break missingId;
      }

      id = R.id.abs_market_item_up_down_chart_up_id;
      // Same as the chart-down lookup: any View subclass under this id passes, and only its
      // absence stops bind.
      View absMarketItemUpDownChartUpId = rootView.findViewById(id);
      if (absMarketItemUpDownChartUpId == null) {
        break missingId;
      }

      id = R.id.abs_market_item_up_down_title_down_id;
      TextView absMarketItemUpDownTitleDownId = rootView.findViewById(id);
      if (absMarketItemUpDownTitleDownId == null) {
        break missingId;
      }

      id = R.id.abs_market_item_up_down_title_even_id;
      TextView absMarketItemUpDownTitleEvenId = rootView.findViewById(id);
      if (absMarketItemUpDownTitleEvenId == null) {
        break missingId;
      }

      id = R.id.abs_market_item_up_down_title_layout_id;
      LinearLayout absMarketItemUpDownTitleLayoutId = rootView.findViewById(id);
      if (absMarketItemUpDownTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.abs_market_item_up_down_title_up_id;
      TextView absMarketItemUpDownTitleUpId = rootView.findViewById(id);
      if (absMarketItemUpDownTitleUpId == null) {
        break missingId;
      }

      id = R.id.abs_market_ranking_title_layout_id;
      LinearLayout absMarketRankingTitleLayoutId = rootView.findViewById(id);
      if (absMarketRankingTitleLayoutId == null) {
        break missingId;
      }

      // The root needs no lookup and no null check; this cast fails only if the layout's root is
      // not a CoordinatorLayout, and it sits between lookups without touching id.
      CoordinatorLayout absMarketRootLayoutId = (CoordinatorLayout) rootView;

      // Worked case: if cpg_banner_view is absent while every earlier id exists, id equals
      // R.id.cpg_banner_view at the break, the message names that entry, and none of the later ids
      // is looked up.
      id = R.id.cpg_banner_view;
      CirclePagerGuideView cpgBannerView = rootView.findViewById(id);
      if (cpgBannerView == null) {
        break missingId;
      }

      id = R.id.cv_trend_up_down;
      CardView cvTrendUpDown = rootView.findViewById(id);
      if (cvTrendUpDown == null) {
        break missingId;
      }

      id = R.id.cv_trend_yesterday;
      CardView cvTrendYesterday = rootView.findViewById(id);
      if (cvTrendYesterday == null) {
        break missingId;
      }

      id = R.id.float_title_layout_id;
      LinearLayout floatTitleLayoutId = rootView.findViewById(id);
      if (floatTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.hs_layout_id;
      FrameLayout hsLayoutId = rootView.findViewById(id);
      if (hsLayoutId == null) {
        break missingId;
      }

      id = R.id.index_child_layout_id;
      FrameLayout indexChildLayoutId = rootView.findViewById(id);
      if (indexChildLayoutId == null) {
        break missingId;
      }

      id = R.id.index_layout_id;
      LinearLayout indexLayoutId = rootView.findViewById(id);
      if (indexLayoutId == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view_id;
      // findViewById searches the root and its descendants and returns the first match, so if the
      // layout repeated an id, the first view found is the one bound.
      NewNestedScrollView nestedScrollViewId = rootView.findViewById(id);
      if (nestedScrollViewId == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = rootView.findViewById(id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.trend_content_chart_id;
      // As with every typed lookup here, a subclass of TrendChartViewItem also passes this cast.
      TrendChartViewItem trendContentChartId = rootView.findViewById(id);
      if (trendContentChartId == null) {
        break missingId;
      }

      id = R.id.trend_content_layout_id;
      LinearLayout trendContentLayoutId = rootView.findViewById(id);
      if (trendContentLayoutId == null) {
        break missingId;
      }

      id = R.id.trend_content_pct_id;
      TextView trendContentPctId = rootView.findViewById(id);
      if (trendContentPctId == null) {
        break missingId;
      }

      id = R.id.trend_content_price_id;
      TextView trendContentPriceId = rootView.findViewById(id);
      if (trendContentPriceId == null) {
        break missingId;
      }

      id = R.id.trend_content_title_id;
      TextView trendContentTitleId = rootView.findViewById(id);
      if (trendContentTitleId == null) {
        break missingId;
      }

      id = R.id.trend_content_title_layout_id;
      LinearLayout trendContentTitleLayoutId = rootView.findViewById(id);
      if (trendContentTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.trend_layout_id;
      LinearLayout trendLayoutId = rootView.findViewById(id);
      if (trendLayoutId == null) {
        break missingId;
      }

      id = R.id.trend_up_down_line_id;
      UpEvenDownLineView trendUpDownLineId = rootView.findViewById(id);
      if (trendUpDownLineId == null) {
        break missingId;
      }

      id = R.id.trend_up_down_rate_id;
      TextView trendUpDownRateId = rootView.findViewById(id);
      if (trendUpDownRateId == null) {
        break missingId;
      }

      id = R.id.trend_yesterday_up_down_line_id;
      TrendLineView trendYesterdayUpDownLineId = rootView.findViewById(id);
      if (trendYesterdayUpDownLineId == null) {
        break missingId;
      }

      id = R.id.trend_yesterday_up_down_rate_id;
      TextView trendYesterdayUpDownRateId = rootView.findViewById(id);
      if (trendYesterdayUpDownRateId == null) {
        break missingId;
      }

      id = R.id.tv_all_ranking;
      TextView tvAllRanking = rootView.findViewById(id);
      if (tvAllRanking == null) {
        break missingId;
      }

      id = R.id.tv_trend_up_down_empty;
      // A missing tv_trend_up_down_empty is reported only when every earlier id in the sequence
      // was found.
      TextView tvTrendUpDownEmpty = rootView.findViewById(id);
      if (tvTrendUpDownEmpty == null) {
        break missingId;
      }

      id = R.id.tv_trend_yesterday_empty;
      TextView tvTrendYesterdayEmpty = rootView.findViewById(id);
      if (tvTrendYesterdayEmpty == null) {
        break missingId;
      }

      id = R.id.vp_banner_view;
      // Last lookup in the sequence; its absence is the only failure that runs every other
      // findViewById first.
      WrapContentHeightViewPager vpBannerView = rootView.findViewById(id);
      if (vpBannerView == null) {
        break missingId;
      }

      // Reached only with every local non-null; rootView is cast to CoordinatorLayout once more
      // here and is the same object already held in absMarketRootLayoutId.
      return new FragmentAbsMarketItemBinding((CoordinatorLayout) rootView,
          absMarketItemIndexViewPagerId, absMarketItemPctViewPagerId, absMarketItemTab,
          absMarketItemUpDownChartDownId, absMarketItemUpDownChartEvenId,
          absMarketItemUpDownChartLayoutId, absMarketItemUpDownChartUpId,
          absMarketItemUpDownTitleDownId, absMarketItemUpDownTitleEvenId,
          absMarketItemUpDownTitleLayoutId, absMarketItemUpDownTitleUpId,
          absMarketRankingTitleLayoutId, absMarketRootLayoutId, cpgBannerView, cvTrendUpDown,
          cvTrendYesterday, floatTitleLayoutId, hsLayoutId, indexChildLayoutId, indexLayoutId,
          nestedScrollViewId, textView24, trendContentChartId, trendContentLayoutId,
          trendContentPctId, trendContentPriceId, trendContentTitleId, trendContentTitleLayoutId,
          trendLayoutId, trendUpDownLineId, trendUpDownRateId, trendYesterdayUpDownLineId,
          trendYesterdayUpDownRateId, tvAllRanking, tvTrendUpDownEmpty, tvTrendYesterdayEmpty,
          vpBannerView);
    }
    // id still holds the failed lookup's id; getResourceName gives its full package:type/entry
    // name, such as the cv_trend_up_down entry when that card is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises NullPointerException while a wrong view class raises
    // ClassCastException earlier in bind, so callers that catch one kind of failure do not catch
    // the other.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
