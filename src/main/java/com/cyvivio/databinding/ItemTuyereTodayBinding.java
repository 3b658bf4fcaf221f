/*
 * Binds the item_tuyere_today layout, rooted at a ConstraintLayout, to twelve typed view fields:
 * three ConstraintLayouts, a RelativeLayout, two ImageViews and six TextViews. Both inflate
 * overloads end in bind. bind looks up eleven children by id in field order and uses the root
 * itself as clItem. Any missing child stops binding with a NullPointerException naming that
 * child's id, so every field of a returned binding is non-null.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

/**
 * Fields are public and final and are set once by the private constructor, which only bind calls.
 */
public final class ItemTuyereTodayBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout clBlock;

  /**
   * Same object as rootView; it is kept as its own field so callers can use either name.
   */
  @NonNull public final ConstraintLayout clItem;

  @NonNull public final RelativeLayout firstRecommendTimeLayout;

  @NonNull public final ImageView imgCm;

  @NonNull public final ImageView ivFirst;

  @NonNull public final ConstraintLayout llPromotionBoardStock;

  @NonNull public final TextView tvBlockName;

  @NonNull public final TextView tvBlockValue;

  @NonNull public final TextView tvFirstRecommendTime;

  @NonNull public final TextView tvRecommendTime;

  @NonNull public final TextView tvStockName;

  @NonNull public final TextView tvStockValue;

  /**
   * Argument order matches field order, and bind passes the views in that same order, so a change
   * to one must be mirrored in the other.
   */
  private ItemTuyereTodayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBlock, @NonNull ConstraintLayout clItem,
      @NonNull RelativeLayout firstRecommendTimeLayout, @NonNull ImageView imgCm,
      @NonNull ImageView ivFirst, @NonNull ConstraintLayout llPromotionBoardStock,
      @NonNull TextView tvBlockName, @NonNull TextView tvBlockValue,
      @NonNull TextView tvFirstRecommendTime, @NonNull TextView tvRecommendTime,
      @NonNull TextView tvStockName, @NonNull TextView tvStockValue) {
    this.rootView = rootView;
    this.clBlock = clBlock;
    this.clItem = clItem;
    this.firstRecommendTimeLayout = firstRecommendTimeLayout;
    this.imgCm = imgCm;
    this.ivFirst = ivFirst;
    this.llPromotionBoardStock = llPromotionBoardStock;
    this.tvBlockName = tvBlockName;
    this.tvBlockValue = tvBlockValue;
    this.tvFirstRecommendTime = tvFirstRecommendTime;
    this.tvRecommendTime = tvRecommendTime;
    this.tvStockName = tvStockName;
    this.tvStockValue = tvStockValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTuyereTodayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTuyereTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so parent only supplies layout params. The
    // explicit addView attaches the root when asked and needs parent to be non-null then.
    View root = inflater.inflate(R.layout.item_tuyere_today, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTuyereTodayBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. On a break it still names the child that came back null, and
    // the code after the block turns it into the exception message.
    int id;
    missingId: {
      id = R.id.cl_block;
      ConstraintLayout clBlock = rootView.findViewById(R.id.cl_block);
      if (clBlock == null) {
        break missingId;
      }

      // clItem is taken from the root without a lookup and sits between cl_block and
      // first_recommend_time_layout in field order. A root that is not a ConstraintLayout fails
      // here with ClassCastException, after cl_block was already found.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      id = R.id.first_recommend_time_layout;
      RelativeLayout firstRecommendTimeLayout = rootView.findViewById(R.id.first_recommend_time_layout);
      if (firstRecommendTimeLayout == null) {
        break missingId;
      }

      id = R.id.img_cm;
      ImageView imgCm = rootView.findViewById(R.id.img_cm);
      if (imgCm == null) {
        break missingId;
      }

      id = R.id.iv_first;
      ImageView ivFirst = rootView.findViewById(R.id.iv_first);
      if (ivFirst == null) {
        break missingId;
      }

      id = R.id.ll_promotion_board_stock;
      ConstraintLayout llPromotionBoardStock = rootView.findViewById(R.id.ll_promotion_board_stock);
      if (llPromotionBoardStock == null) {
        break missingId;
      }

      id = R.id.tv_block_name;
      TextView tvBlockName = rootView.findViewById(R.id.tv_block_name);
      if (tvBlockName == null) {
        break missingId;
      }

      id = R.id.tv_block_value;
      TextView tvBlockValue = rootView.findViewById(R.id.tv_block_value);
      if (tvBlockValue == null) {
        break missingId;
      }

      id = R.id.tv_first_recommend_time;
      TextView tvFirstRecommendTime = rootView.findViewById(R.id.tv_first_recommend_time);
      if (tvFirstRecommendTime == null) {
        break missingId;
      }

      id = R.id.tv_recommend_time;
      TextView tvRecommendTime = rootView.findViewById(R.id.tv_recommend_time);
      if (tvRecommendTime == null) {
        break missingId;
      }

      id = R.id.tv_stock_name;
      TextView tvStockName = rootView.findViewById(R.id.tv_stock_name);
      if (tvStockName == null) {
        break missingId;
      }

      id = R.id.tv_stock_value;
      TextView tvStockValue = rootView.findViewById(R.id.tv_stock_value);
      if (tvStockValue == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so clItem and getRoot return the same
      // reference.
      return new ItemTuyereTodayBinding((ConstraintLayout) rootView, clBlock, clItem,
          firstRecommendTimeLayout, imgCm, ivFirst, llPromotionBoardStock, tvBlockName,
          tvBlockValue, tvFirstRecommendTime, tvRecommendTime, tvStockName, tvStockValue);
    }
    // Example: if every lookup passes up to tv_stock_name but tv_stock_value is absent, id is
    // R.id.tv_stock_value here. getResourceName then returns its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
