/*
 * Gives the fragment_strategy layout typed, non-null view references, so callers use fields
 * instead of repeated id lookups. Both inflate overloads build the tree from
 * R.layout.fragment_strategy and pass its root to bind. bind looks up each required id under that
 * root in a fixed order and hands the results to the private constructor. The first id that finds
 * no view stops bind with a NullPointerException naming it, so an instance exists only with every
 * field filled. The root must be a ConstraintLayout and also serves as
 * cyvivioSelectionHeadLayoutId.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.google.android.material.tabs.TabLayout;

/**
 * All fields are final and set once by the private constructor, so a binding never changes which
 * views it points to; a new tree needs a new bind call.
 */
public final class FragmentStrategyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout aiStrategyStocksListLayoutId;

  @NonNull
  public final FrameLayout aiStrategyStocksListMonitorLayoutId;

  @NonNull
  public final ImageView cyvivioSelectionHeadId;

  @NonNull
  public final ConstraintLayout cyvivioSelectionHeadLayoutId;

  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final RadioButton faucetStartAllId;

  /**
   * bind finds the group and each of the four radio buttons separately from the root, so none of
   * these references depends on another being found first.
   */
  @NonNull
  public final RadioGroup faucetStartGroupId;

  @NonNull
  public final RadioButton faucetStartLargesseId;

  @NonNull
  public final RadioButton faucetStartOversoldId;

  @NonNull
  public final RadioButton faucetStartTrendId;

  @NonNull
  public final LinearLayoutCompat llMonitorStock;

  @NonNull
  public final LinearLayout llNoAuthority;

  @NonNull
  public final LinearLayoutCompat llYesAuthority;

  /**
   * Declared as plain View, so whatever view class the layout puts under space_id satisfies the
   * lookup; the same holds for vLine.
   */
  @NonNull
  public final View spaceId;

  @NonNull
  public final TabLayout tabStrategy;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvMonitorTitle;

  @NonNull
  public final View vLine;

  private FragmentStrategyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout aiStrategyStocksListLayoutId,
      @NonNull FrameLayout aiStrategyStocksListMonitorLayoutId,
      @NonNull ImageView cyvivioSelectionHeadId,
      @NonNull ConstraintLayout cyvivioSelectionHeadLayoutId, @NonNull FrameLayout btnBack,
      @NonNull RadioButton faucetStartAllId, @NonNull RadioGroup faucetStartGroupId,
      @NonNull RadioButton faucetStartLargesseId, @NonNull RadioButton faucetStartOversoldId,
      @NonNull RadioButton faucetStartTrendId, @NonNull LinearLayoutCompat llMonitorStock,
      @NonNull LinearLayout llNoAuthority, @NonNull LinearLayoutCompat llYesAuthority,
      @NonNull View spaceId, @NonNull TabLayout tabStrategy, @NonNull TextView tvData,
      @NonNull TextView tvMonitorTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.aiStrategyStocksListLayoutId = aiStrategyStocksListLayoutId;
    this.aiStrategyStocksListMonitorLayoutId = aiStrategyStocksListMonitorLayoutId;
    this.cyvivioSelectionHeadId = cyvivioSelectionHeadId;
    this.cyvivioSelectionHeadLayoutId = cyvivioSelectionHeadLayoutId;
    this.btnBack = btnBack;
    this.faucetStartAllId = faucetStartAllId;
    this.faucetStartGroupId = faucetStartGroupId;
    this.faucetStartLargesseId = faucetStartLargesseId;
    this.faucetStartOversoldId = faucetStartOversoldId;
    this.faucetStartTrendId = faucetStartTrendId;
    this.llMonitorStock = llMonitorStock;
    this.llNoAuthority = llNoAuthority;
    this.llYesAuthority = llYesAuthority;
    this.spaceId = spaceId;
    this.tabStrategy = tabStrategy;
    this.tvData = tvData;
    this.tvMonitorTitle = tvMonitorTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Always returns the same root instance that bind() received. It is also the object held in
    // cyvivioSelectionHeadLayoutId.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes yield no LayoutParams until the
   * caller adds it to a container.
   */
  @NonNull
  public static FragmentStrategyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStrategyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root; attaching here would
    // return parent instead, and bind would search the wrong view. Passing parent still lets
    // LayoutParams be built for its type.
    View root = inflater.inflate(R.layout.fragment_strategy, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree already inflated from this layout; each findViewById searches rootView and
   * all its descendants.
   */
  @NonNull
  public static FragmentStrategyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block, skipping the return and reaching the throw with id
    // still set to the failing entry. Example: if btn_back is missing, the first three lookups
    // pass, id becomes R.id.btn_back, and the message names it even when tv_data is missing too.
    missingId: {
      id = R.id.ai_strategy_stocks_list_layout_id;
      // Each field's declared type must match the view class in the layout; the generic
      // findViewById result is cast on assignment, so a mismatch throws ClassCastException here
      // rather than the missing-view exception.
      FrameLayout aiStrategyStocksListLayoutId = rootView.findViewById(id);
      if (aiStrategyStocksListLayoutId == null) {
        break missingId;
      }

      id = R.id.ai_strategy_stocks_list_monitor_layout_id;
      FrameLayout aiStrategyStocksListMonitorLayoutId = rootView.findViewById(id);
      if (aiStrategyStocksListMonitorLayoutId == null) {
        break missingId;
      }

      id = R.id.cyvivio_selection_head_id;
      ImageView cyvivioSelectionHeadId = rootView.findViewById(id);
      if (cyvivioSelectionHeadId == null) {
        break missingId;
      }

      // The root itself fills this field with no lookup, and id is left unchanged; a root that is
      // not a ConstraintLayout fails with ClassCastException at this cast.
      ConstraintLayout cyvivioSelectionHeadLayoutId = (ConstraintLayout) rootView;

      id = R.id.btn_back;
      FrameLayout btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.faucet_start_all_id;
      RadioButton faucetStartAllId = rootView.findViewById(id);
      if (faucetStartAllId == null) {
        break missingId;
      }

      id = R.id.faucet_start_group_id;
      RadioGroup faucetStartGroupId = rootView.findViewById(id);
      if (faucetStartGroupId == null) {
        break missingId;
      }

      id = R.id.faucet_start_largesse_id;
      RadioButton faucetStartLargesseId = rootView.findViewById(id);
      if (faucetStartLargesseId == null) {
        break missingId;
      }

      id = R.id.faucet_start_oversold_id;
      RadioButton faucetStartOversoldId = rootView.findViewById(id);
      if (faucetStartOversoldId == null) {
        break missingId;
      }

      id = R.id.faucet_start_trend_id;
      RadioButton faucetStartTrendId = rootView.findViewById(id);
      if (faucetStartTrendId == null) {
        break missingId;
      }

      id = R.id.ll_monitor_stock;
      LinearLayoutCompat llMonitorStock = rootView.findViewById(id);
      if (llMonitorStock == null) {
        break missingId;
      }

      id = R.id.ll_no_authority;
      LinearLayout llNoAuthority = rootView.findViewById(id);
      if (llNoAuthority == null) {
        break missingId;
      }

      id = R.id.ll_yes_authority;
      LinearLayoutCompat llYesAuthority = rootView.findViewById(id);
      if (llYesAuthority == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = rootView.findViewById(id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.tab_strategy;
      TabLayout tabStrategy = rootView.findViewById(id);
      if (tabStrategy == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextView tvData = rootView.findViewById(id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_monitor_title;
      TextView tvMonitorTitle = rootView.findViewById(id);
      if (tvMonitorTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      return new FragmentStrategyBinding((ConstraintLayout) rootView, aiStrategyStocksListLayoutId,
          aiStrategyStocksListMonitorLayoutId, cyvivioSelectionHeadId, cyvivioSelectionHeadLayoutId,
          btnBack, faucetStartAllId, faucetStartGroupId, faucetStartLargesseId,
          faucetStartOversoldId, faucetStartTrendId, llMonitorStock, llNoAuthority,
          llYesAuthority, spaceId, tabStrategy, tvData, tvMonitorTitle, vLine);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
