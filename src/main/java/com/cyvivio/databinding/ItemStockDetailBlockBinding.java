/*
 * Binds the item_stock_detail_block layout to typed public fields: a CardView root whose content
 * includes one ImageView, one LinearLayout and six TextViews. inflate creates the tree, and bind
 * resolves all eight children in a fixed order, stopping at the first missing one and throwing
 * with its resource name. The instance is immutable and can only be obtained through those static
 * methods, so a caller holding one can use every field without null checks.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemStockDetailBlockBinding implements ViewBinding {
  /**
   * No public field refers to the root; callers reach it through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivCoreTuyere;

  @NonNull
  public final LinearLayout layoutLeadingStocks;

  @NonNull
  public final TextView tvBlockName;

  @NonNull
  public final TextView tvBlockRise;

  @NonNull
  public final TextView tvCoreHotspotMark;

  @NonNull
  public final TextView tvLeadStockName;

  @NonNull
  public final TextView tvLeadStockRise;

  @NonNull
  public final TextView tvStageJudgmentMark;

  private ItemStockDetailBlockBinding(@NonNull CardView rootView, @NonNull ImageView ivCoreTuyere,
      @NonNull LinearLayout layoutLeadingStocks, @NonNull TextView tvBlockName,
      @NonNull TextView tvBlockRise, @NonNull TextView tvCoreHotspotMark,
      @NonNull TextView tvLeadStockName, @NonNull TextView tvLeadStockRise,
      @NonNull TextView tvStageJudgmentMark) {
    this.rootView = rootView;
    this.ivCoreTuyere = ivCoreTuyere;
    this.layoutLeadingStocks = layoutLeadingStocks;
    this.tvBlockName = tvBlockName;
    this.tvBlockRise = tvBlockRise;
    this.tvCoreHotspotMark = tvCoreHotspotMark;
    this.tvLeadStockName = tvLeadStockName;
    this.tvLeadStockRise = tvLeadStockRise;
    this.tvStageJudgmentMark = tvStageJudgmentMark;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockDetailBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent for layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockDetailBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the CardView root even when a
    // parent is given. With true, the inflater would return the parent, and bind would work on the
    // parent rather than the card.
    View root = inflater.inflate(R.layout.item_stock_detail_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockDetailBlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order. For example, if tv_block_rise and tv_lead_stock_name are
    // both absent, the first three views are found, the break at tv_block_rise fires, and only
    // that ID is reported.
    missingId: {
      id = R.id.iv_core_tuyere;
      ImageView ivCoreTuyere = rootView.findViewById(id);
      if (ivCoreTuyere == null) {
        break missingId;
      }

      id = R.id.layout_leading_stocks;
      LinearLayout layoutLeadingStocks = rootView.findViewById(id);
      if (layoutLeadingStocks == null) {
        break missingId;
      }

      id = R.id.tv_block_name;
      TextView tvBlockName = rootView.findViewById(id);
      if (tvBlockName == null) {
        break missingId;
      }

      id = R.id.tv_block_rise;
      TextView tvBlockRise = rootView.findViewById(id);
      if (tvBlockRise == null) {
        break missingId;
      }

      id = R.id.tv_core_hotspot_mark;
      TextView tvCoreHotspotMark = rootView.findViewById(id);
      if (tvCoreHotspotMark == null) {
        break missingId;
      }

      id = R.id.tv_lead_stock_name;
      TextView tvLeadStockName = rootView.findViewById(id);
      if (tvLeadStockName == null) {
        break missingId;
      }

      id = R.id.tv_lead_stock_rise;
      TextView tvLeadStockRise = rootView.findViewById(id);
      if (tvLeadStockRise == null) {
        break missingId;
      }

      id = R.id.tv_stage_judgment_mark;
      TextView tvStageJudgmentMark = rootView.findViewById(id);
      if (tvStageJudgmentMark == null) {
        break missingId;
      }

      return new ItemStockDetailBlockBinding((CardView) rootView, ivCoreTuyere, layoutLeadingStocks,
          tvBlockName, tvBlockRise, tvCoreHotspotMark, tvLeadStockName, tvLeadStockRise,
          tvStageJudgmentMark);
    }
    // Resources.getResourceName throws Resources.NotFoundException for an ID it has no entry for,
    // so this message relies on the ID belonging to this view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
