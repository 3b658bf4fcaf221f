/*
 * Binds the activity_sort_head_edit_list_item layout, whose LinearLayout root holds an ImageView,
 * two FrameLayouts, a TextView, an inner LinearLayout and a CheckBox. inflate parses the layout
 * without attaching it and hands the root to bind. bind resolves the six views by id, one after
 * another. It either builds the binding through the private constructor or stops at the first
 * missing id and throws a NullPointerException that names it. The binding keeps only references,
 * so changes made through its fields act on the live views.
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

public final class ActivitySortHeadEditListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgMove;

  @NonNull
  public final FrameLayout imgMoveLayoutId;

  @NonNull
  public final FrameLayout imgWarningLayoutId;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final LinearLayout stockNameCodeLayoutId;

  @NonNull
  public final CheckBox switchNotifyId;

  /**
   * The two FrameLayout parameters sit next to each other and are matched only by position.
   * Swapping imgMoveLayoutId and imgWarningLayoutId at the call would compile yet bind the wrong
   * views.
   */
  private ActivitySortHeadEditListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgMove, @NonNull FrameLayout imgMoveLayoutId,
      @NonNull FrameLayout imgWarningLayoutId, @NonNull TextView stockName,
      @NonNull LinearLayout stockNameCodeLayoutId, @NonNull CheckBox switchNotifyId) {
    this.rootView = rootView;
    this.imgMove = imgMove;
    this.imgMoveLayoutId = imgMoveLayoutId;
    this.imgWarningLayoutId = imgWarningLayoutId;
    this.stockName = stockName;
    this.stockNameCodeLayoutId = stockNameCodeLayoutId;
    this.switchNotifyId = switchNotifyId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySortHeadEditListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySortHeadEditListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only, and attaching is done by hand below, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sort_head_edit_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySortHeadEditListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in declaration order. If img_move and stock_name are both absent, the break at
    // img_move leaves id on that view and only it is reported.
    missingId: {
      id = R.id.img_move;
      ImageView imgMove = rootView.findViewById(id);
      if (imgMove == null) {
        break missingId;
      }

      id = R.id.img_move_layout_id;
      FrameLayout imgMoveLayoutId = rootView.findViewById(id);
      if (imgMoveLayoutId == null) {
        break missingId;
      }

      id = R.id.img_warning_layout_id;
      FrameLayout imgWarningLayoutId = rootView.findViewById(id);
      if (imgWarningLayoutId == null) {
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

      id = R.id.switch_notify_id;
      CheckBox switchNotifyId = rootView.findViewById(id);
      if (switchNotifyId == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException once all six
      // lookups have succeeded.
      return new ActivitySortHeadEditListItemBinding((LinearLayout) rootView, imgMove,
          imgMoveLayoutId, imgWarningLayoutId, stockName, stockNameCodeLayoutId, switchNotifyId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
