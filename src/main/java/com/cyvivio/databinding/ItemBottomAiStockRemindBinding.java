/*
 * Inflates or wraps the item_bottom_ai_stock_remind layout, a ConstraintLayout root also exposed
 * as bottomLayout, with a CheckBox and a content TextView. inflate builds the tree and calls bind.
 * bind resolves cb_remind_more and then tv_remind_content, and throws naming the first absent one.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemBottomAiStockRemindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final CheckBox cbRemindMore;

  @NonNull
  public final TextView tvRemindContent;

  private ItemBottomAiStockRemindBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull CheckBox cbRemindMore,
      @NonNull TextView tvRemindContent) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cbRemindMore = cbRemindMore;
    this.tvRemindContent = tvRemindContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomAiStockRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomAiStockRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root for bind. The view is added to
    // parent separately and only when asked.
    View root = inflater.inflate(R.layout.item_bottom_ai_stock_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomAiStockRemindBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bottomLayout is the root, cast before any lookup and before id is assigned. A wrong root
      // type fails with ClassCastException. Every break comes after id is set, so the throw below
      // always has an ID to name.
      ConstraintLayout bottomLayout = (ConstraintLayout) rootView;

      id = R.id.cb_remind_more;
      CheckBox cbRemindMore = rootView.findViewById(id);
      if (cbRemindMore == null) {
        break missingId;
      }

      id = R.id.tv_remind_content;
      TextView tvRemindContent = rootView.findViewById(id);
      if (tvRemindContent == null) {
        break missingId;
      }

      // rootView and bottomLayout are the same object, so getRoot and bottomLayout return one
      // view.
      return new ItemBottomAiStockRemindBinding((ConstraintLayout) rootView, bottomLayout,
          cbRemindMore, tvRemindContent);
    }
    // The message reports the resource name of the first child that findViewById could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
