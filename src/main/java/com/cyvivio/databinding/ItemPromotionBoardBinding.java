/*
 * Holds typed references to the views of the item_promotion_board layout. The inflate overloads
 * create the tree and pass its root to bind, which finds four required children by id and stores
 * them with the root. If a child is missing, bind stops at the first one and throws a
 * NullPointerException naming its resource.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemPromotionBoardBinding implements ViewBinding {
  /**
   * The layout root; the cast in bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llPromotionBoardStock;

  @NonNull
  public final TextView tvPromotionBoard;

  @NonNull
  public final TextView tvPromotionBoardName;

  @NonNull
  public final TextView tvPromotionBoardValue;

  private ItemPromotionBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llPromotionBoardStock, @NonNull TextView tvPromotionBoard,
      @NonNull TextView tvPromotionBoardName, @NonNull TextView tvPromotionBoardValue) {
    this.rootView = rootView;
    this.llPromotionBoardStock = llPromotionBoardStock;
    this.tvPromotionBoard = tvPromotionBoard;
    this.tvPromotionBoardName = tvPromotionBoardName;
    this.tvPromotionBoardValue = tvPromotionBoardValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromotionBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromotionBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and done by the explicit addView, so parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.item_promotion_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromotionBoardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order below, and a break jumps past the return to the throw, so only the
    // earliest missing id is ever reported.
    missingId: {
      id = R.id.ll_promotion_board_stock;
      ConstraintLayout llPromotionBoardStock = rootView.findViewById(id);
      if (llPromotionBoardStock == null) {
        break missingId;
      }

      id = R.id.tv_promotion_board;
      TextView tvPromotionBoard = rootView.findViewById(id);
      if (tvPromotionBoard == null) {
        break missingId;
      }

      id = R.id.tv_promotion_board_name;
      TextView tvPromotionBoardName = rootView.findViewById(id);
      if (tvPromotionBoardName == null) {
        break missingId;
      }

      id = R.id.tv_promotion_board_value;
      TextView tvPromotionBoardValue = rootView.findViewById(id);
      if (tvPromotionBoardValue == null) {
        break missingId;
      }

      return new ItemPromotionBoardBinding((ConstraintLayout) rootView, llPromotionBoardStock,
          tvPromotionBoard, tvPromotionBoardName, tvPromotionBoardValue);
    }
    // Turns the numeric id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
