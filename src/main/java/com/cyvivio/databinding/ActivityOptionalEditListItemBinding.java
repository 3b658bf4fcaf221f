/*
 * Binds one row of the activity_optional_edit_list_item layout, rooted at a LinearLayout. It
 * exposes a checkbox, stock name and code text views, four image views and the layouts associated
 * with them. inflate creates one row tree, and bind resolves all eleven child views by id in the
 * same order as the fields are declared. The first missing id stops the lookups and is reported in
 * a NullPointerException.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ActivityOptionalEditListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chbStockChecked;

  @NonNull
  public final ImageView imgMove;

  @NonNull
  public final FrameLayout imgMoveLayoutId;

  @NonNull
  public final ImageView imgSetTop;

  @NonNull
  public final FrameLayout imgSetTopLayoutId;

  @NonNull
  public final ImageView imgWarning;

  @NonNull
  public final FrameLayout imgWarningLayoutId;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final TextView stockCode;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final LinearLayout stockNameCodeLayoutId;

  /**
   * Several parameters share a type (four ImageViews, three FrameLayouts, two TextViews), so only
   * their position decides which field each view lands in.
   */
  private ActivityOptionalEditListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chbStockChecked, @NonNull ImageView imgMove,
      @NonNull FrameLayout imgMoveLayoutId, @NonNull ImageView imgSetTop,
      @NonNull FrameLayout imgSetTopLayoutId, @NonNull ImageView imgWarning,
      @NonNull FrameLayout imgWarningLayoutId, @NonNull ImageView ivMark,
      @NonNull TextView stockCode, @NonNull TextView stockName,
      @NonNull LinearLayout stockNameCodeLayoutId) {
    this.rootView = rootView;
    this.chbStockChecked = chbStockChecked;
    this.imgMove = imgMove;
    this.imgMoveLayoutId = imgMoveLayoutId;
    this.imgSetTop = imgSetTop;
    this.imgSetTopLayoutId = imgSetTopLayoutId;
    this.imgWarning = imgWarning;
    this.imgWarningLayoutId = imgWarningLayoutId;
    this.ivMark = ivMark;
    this.stockCode = stockCode;
    this.stockName = stockName;
    this.stockNameCodeLayoutId = stockNameCodeLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptionalEditListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Overload for callers that have a parent. Passing parent lets the root's layout attributes be
   * resolved against it even when attachToParent is false.
   */
  @NonNull
  public static ActivityOptionalEditListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_optional_edit_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from chb_stock_checked to stock_name_code_layout_id. findViewById's result is cast
   * to each local's declared type, so an id that names a view of another class throws
   * ClassCastException instead of taking the missing-id path.
   */
  @NonNull
  public static ActivityOptionalEditListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chb_stock_checked;
      CheckBox chbStockChecked = rootView.findViewById(id);
      if (chbStockChecked == null) {
        break missingId;
      }

      id = R.id.img_move;
      ImageView imgMove = rootView.findViewById(id);
      if (imgMove == null) {
        break missingId;
      }

      // Each image view and its matching *_layout_id FrameLayout are looked up separately, and
      // both are required. A layout that keeps one but drops the other makes bind fail.
      id = R.id.img_move_layout_id;
      FrameLayout imgMoveLayoutId = rootView.findViewById(id);
      if (imgMoveLayoutId == null) {
        break missingId;
      }

      id = R.id.img_set_top;
      ImageView imgSetTop = rootView.findViewById(id);
      if (imgSetTop == null) {
        break missingId;
      }

      id = R.id.img_set_top_layout_id;
      FrameLayout imgSetTopLayoutId = rootView.findViewById(id);
      if (imgSetTopLayoutId == null) {
        break missingId;
      }

      id = R.id.img_warning;
      ImageView imgWarning = rootView.findViewById(id);
      if (imgWarning == null) {
        break missingId;
      }

      id = R.id.img_warning_layout_id;
      FrameLayout imgWarningLayoutId = rootView.findViewById(id);
      if (imgWarningLayoutId == null) {
        break missingId;
      }

      id = R.id.iv_mark;
      ImageView ivMark = rootView.findViewById(id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.stock_code;
      TextView stockCode = rootView.findViewById(id);
      if (stockCode == null) {
        break missingId;
      }

      id = R.id.stock_name;
      TextView stockName = rootView.findViewById(id);
      if (stockName == null) {
        break missingId;
      }

      id = R.id.stock_name_code_layout_id;
      LinearLayout stockNameCodeLayoutId = rootView.findViewById(id);
      if (stockNameCodeLayoutId == null) {
        break missingId;
      }

      // Arguments go in declaration order. Swapping two of the same type would still compile but
      // would bind the wrong views to the fields.
      return new ActivityOptionalEditListItemBinding((LinearLayout) rootView, chbStockChecked,
          imgMove, imgMoveLayoutId, imgSetTop, imgSetTopLayoutId, imgWarning, imgWarningLayoutId,
          ivMark, stockCode, stockName, stockNameCodeLayoutId);
    }
    // Resolves the first missing id to its resource name and throws with it. No binding is created
    // in this case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
