/*
 * Holds typed references to the root LinearLayout of the fragment_index_capture_dragon_other
 * layout and to nineteen views inside it, so callers can reach them without their own lookups. An
 * instance comes from a static factory, because the constructor is private. inflate builds the
 * view tree from the layout resource, can attach it to a parent, and then passes the root to bind.
 * bind finds every required child by ID and fails on the first one that is absent. All references
 * are final and set once, so a binding stays tied to the one view tree it was built from.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Each view is a public final field, and the root is exposed only through getRoot(), which
 * ViewBinding requires.
 */
@SuppressWarnings("all")
public final class FragmentIndexCaptureDragonOtherBinding implements ViewBinding {
  /**
   * Private so that callers reach the root through getRoot(), which already returns it typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbQuoteMainFocusDaySelection;

  @NonNull
  public final ImageView ivMarketStyleCover;

  @NonNull
  public final ImageView ivPositionConfigCover;

  @NonNull
  public final ImageView ivPositionConfiguration;

  @NonNull
  public final ImageView ivPositionConfigurationBg;

  @NonNull
  public final ConstraintLayout marketFeatureLayout;

  @NonNull
  public final ConstraintLayout marketStyleLayout;

  @NonNull
  public final ConstraintLayout positionConfigLayout;

  @NonNull
  public final LinearLayout positionConfigurationLayout;

  /**
   * This is the chart class from the MPAndroidChart library, so the view with this ID in the
   * layout must be that class or a subclass of it.
   */
  @NonNull
  public final PieChart quoteMainFocusChart;

  @NonNull
  public final TextView tvMainFocusNoData;

  @NonNull
  public final TextView tvMainFocusTitle;

  @NonNull
  public final TextView tvMarketFeature;

  @NonNull
  public final TextView tvMarketFeatureNoData;

  @NonNull
  public final TextView tvMarketStyleTitle;

  @NonNull
  public final TextView tvMarketStyleValue;

  @NonNull
  public final TextView tvPositionConfiguration;

  @NonNull
  public final TextView tvPositionSubtitle;

  @NonNull
  public final TextView tvPositionTitle;

  private FragmentIndexCaptureDragonOtherBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbQuoteMainFocusDaySelection, @NonNull ImageView ivMarketStyleCover,
      @NonNull ImageView ivPositionConfigCover, @NonNull ImageView ivPositionConfiguration,
      @NonNull ImageView ivPositionConfigurationBg, @NonNull ConstraintLayout marketFeatureLayout,
      @NonNull ConstraintLayout marketStyleLayout, @NonNull ConstraintLayout positionConfigLayout,
      @NonNull LinearLayout positionConfigurationLayout,
      @NonNull PieChart quoteMainFocusChart, @NonNull TextView tvMainFocusNoData,
      @NonNull TextView tvMainFocusTitle, @NonNull TextView tvMarketFeature,
      @NonNull TextView tvMarketFeatureNoData, @NonNull TextView tvMarketStyleTitle,
      @NonNull TextView tvMarketStyleValue, @NonNull TextView tvPositionConfiguration,
      @NonNull TextView tvPositionSubtitle, @NonNull TextView tvPositionTitle) {
    this.rootView = rootView;
    this.cbQuoteMainFocusDaySelection = cbQuoteMainFocusDaySelection;
    this.ivMarketStyleCover = ivMarketStyleCover;
    this.ivPositionConfigCover = ivPositionConfigCover;
    this.ivPositionConfiguration = ivPositionConfiguration;
    this.ivPositionConfigurationBg = ivPositionConfigurationBg;
    this.marketFeatureLayout = marketFeatureLayout;
    this.marketStyleLayout = marketStyleLayout;
    this.positionConfigLayout = positionConfigLayout;
    this.positionConfigurationLayout = positionConfigurationLayout;
    this.quoteMainFocusChart = quoteMainFocusChart;
    this.tvMainFocusNoData = tvMainFocusNoData;
    this.tvMainFocusTitle = tvMainFocusTitle;
    this.tvMarketFeature = tvMarketFeature;
    this.tvMarketFeatureNoData = tvMarketFeatureNoData;
    this.tvMarketStyleTitle = tvMarketStyleTitle;
    this.tvMarketStyleValue = tvMarketStyleValue;
    this.tvPositionConfiguration = tvPositionConfiguration;
    this.tvPositionSubtitle = tvPositionSubtitle;
    this.tvPositionTitle = tvPositionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The covariant LinearLayout return type lets callers use layout-specific methods without
    // casting.
    return rootView;
  }

  @NonNull
  public static FragmentIndexCaptureDragonOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout params from a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexCaptureDragonOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches the view itself. A non-null parent still
    // supplies the layout params for the root, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_index_capture_dragon_other, parent, false);
    // If attachToParent is true, parent must be non-null, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so the lookups do not depend on the parent.
    return bind(root);
  }

  /**
   * Checks the views in declaration order and stops at the first missing ID, so a layout with
   * several missing views reports only the earliest one.
   */
  @NonNull
  public static FragmentIndexCaptureDragonOtherBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the code after the block. At that point id still holds
    // the ID whose lookup returned null.
    missingId: {
      id = R.id.cb_quote_main_focus_day_selection;
      // findViewById searches rootView and its descendants. If a view with this ID exists but is
      // not a CheckBox, the assignment throws ClassCastException instead of breaking out.
      CheckBox cbQuoteMainFocusDaySelection = rootView.findViewById(id);
      if (cbQuoteMainFocusDaySelection == null) {
        break missingId;
      }

      id = R.id.iv_market_style_cover;
      ImageView ivMarketStyleCover = rootView.findViewById(id);
      if (ivMarketStyleCover == null) {
        break missingId;
      }

      id = R.id.iv_position_config_cover;
      ImageView ivPositionConfigCover = rootView.findViewById(id);
      if (ivPositionConfigCover == null) {
        break missingId;
      }

      id = R.id.iv_position_configuration;
      ImageView ivPositionConfiguration = rootView.findViewById(id);
      if (ivPositionConfiguration == null) {
        break missingId;
      }

      id = R.id.iv_position_configuration_bg;
      ImageView ivPositionConfigurationBg = rootView.findViewById(id);
      if (ivPositionConfigurationBg == null) {
        break missingId;
      }

      id = R.id.market_feature_layout;
      ConstraintLayout marketFeatureLayout = rootView.findViewById(id);
      if (marketFeatureLayout == null) {
        break missingId;
      }

      id = R.id.market_style_layout;
      ConstraintLayout marketStyleLayout = rootView.findViewById(id);
      if (marketStyleLayout == null) {
        break missingId;
      }

      id = R.id.position_config_layout;
      ConstraintLayout positionConfigLayout = rootView.findViewById(id);
      if (positionConfigLayout == null) {
        break missingId;
      }

      id = R.id.position_configuration_layout;
      LinearLayout positionConfigurationLayout = rootView.findViewById(id);
      if (positionConfigurationLayout == null) {
        break missingId;
      }

      id = R.id.quote_main_focus_chart;
      PieChart quoteMainFocusChart = rootView.findViewById(id);
      if (quoteMainFocusChart == null) {
        break missingId;
      }

      id = R.id.tv_main_focus_no_data;
      TextView tvMainFocusNoData = rootView.findViewById(id);
      if (tvMainFocusNoData == null) {
        break missingId;
      }

      id = R.id.tv_main_focus_title;
      TextView tvMainFocusTitle = rootView.findViewById(id);
      if (tvMainFocusTitle == null) {
        break missingId;
      }

      id = R.id.tv_market_feature;
      TextView tvMarketFeature = rootView.findViewById(id);
      if (tvMarketFeature == null) {
        break missingId;
      }

      id = R.id.tv_market_feature_no_data;
      TextView tvMarketFeatureNoData = rootView.findViewById(id);
      if (tvMarketFeatureNoData == null) {
        break missingId;
      }

      id = R.id.tv_market_style_title;
      TextView tvMarketStyleTitle = rootView.findViewById(id);
      if (tvMarketStyleTitle == null) {
        break missingId;
      }

      id = R.id.tv_market_style_value;
      TextView tvMarketStyleValue = rootView.findViewById(id);
      if (tvMarketStyleValue == null) {
        break missingId;
      }

      id = R.id.tv_position_configuration;
      TextView tvPositionConfiguration = rootView.findViewById(id);
      if (tvPositionConfiguration == null) {
        break missingId;
      }

      id = R.id.tv_position_subtitle;
      TextView tvPositionSubtitle = rootView.findViewById(id);
      if (tvPositionSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_position_title;
      TextView tvPositionTitle = rootView.findViewById(id);
      if (tvPositionTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children are found, so a root of another
      // class fails here with ClassCastException.
      return new FragmentIndexCaptureDragonOtherBinding((LinearLayout) rootView,
          cbQuoteMainFocusDaySelection, ivMarketStyleCover, ivPositionConfigCover,
          ivPositionConfiguration, ivPositionConfigurationBg, marketFeatureLayout,
          marketStyleLayout, positionConfigLayout, positionConfigurationLayout,
          quoteMainFocusChart, tvMainFocusNoData, tvMainFocusTitle, tvMarketFeature,
          tvMarketFeatureNoData, tvMarketStyleTitle, tvMarketStyleValue, tvPositionConfiguration,
          tvPositionSubtitle, tvPositionTitle);
    }
    // For example, if only tv_position_title is absent, the eighteen earlier lookups succeed and
    // id equals R.id.tv_position_title when the break happens. getResourceName then turns it into
    // the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an exception, never a null binding or a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
