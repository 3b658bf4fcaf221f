/*
 * Binds the views of the item_table_scroll_view layout to typed fields, so callers can reach the
 * two containers, the arrow layout, the two image frames and the SyncHorizontalScrollView without
 * their own lookups. Both inflate overloads end in bind. bind looks up each child by id in a fixed
 * order and builds the binding only when all six are found. The root must be a LinearLayout,
 * because bind casts it. The binding only holds references and does not change the views.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.quote.SyncHorizontalScrollView;

/** Generated table scroll view row layout binding. */
public final class ItemTableScrollViewBinding implements ViewBinding {
  /**
   * Same view that was passed to bind, cast to LinearLayout; getRoot hands it out so callers can
   * add it to a parent or set it as content.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final LinearLayout leftContainerLayoutId;

  @NonNull public final LinearLayout rightContainerLayoutId;

  @NonNull public final RelativeLayout tableArrowLayoutId;

  @NonNull public final FrameLayout tableLeftImageId;

  @NonNull public final SyncHorizontalScrollView tableLeftRightScrollId;

  @NonNull public final FrameLayout tableRightImageId;

  private ItemTableScrollViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout leftContainerLayoutId, @NonNull LinearLayout rightContainerLayoutId,
      @NonNull RelativeLayout tableArrowLayoutId, @NonNull FrameLayout tableLeftImageId,
      @NonNull SyncHorizontalScrollView tableLeftRightScrollId,
      @NonNull FrameLayout tableRightImageId) {
    this.rootView = rootView;
    this.leftContainerLayoutId = leftContainerLayoutId;
    this.rightContainerLayoutId = rightContainerLayoutId;
    this.tableArrowLayoutId = tableArrowLayoutId;
    this.tableLeftImageId = tableLeftImageId;
    this.tableLeftRightScrollId = tableLeftRightScrollId;
    this.tableRightImageId = tableRightImageId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableScrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // while keeping root detached. The addView below attaches it only when asked, and parent must
    // be non-null in that case.
    View root = inflater.inflate(R.layout.item_table_scroll_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableScrollViewBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after a break it names the missing view. For
    // example, if both containers exist but table_arrow_layout_id does not, id equals
    // R.id.table_arrow_layout_id at the break.
    int id;
    missingId: {
      id = R.id.left_container_layout_id;
      LinearLayout leftContainerLayoutId = rootView.findViewById(R.id.left_container_layout_id);
      if (leftContainerLayoutId == null) {
        break missingId;
      }

      id = R.id.right_container_layout_id;
      LinearLayout rightContainerLayoutId = rootView.findViewById(R.id.right_container_layout_id);
      if (rightContainerLayoutId == null) {
        break missingId;
      }

      id = R.id.table_arrow_layout_id;
      RelativeLayout tableArrowLayoutId = rootView.findViewById(R.id.table_arrow_layout_id);
      if (tableArrowLayoutId == null) {
        break missingId;
      }

      id = R.id.table_left_image_id;
      FrameLayout tableLeftImageId = rootView.findViewById(R.id.table_left_image_id);
      if (tableLeftImageId == null) {
        break missingId;
      }

      id = R.id.table_left_right_scroll_id;
      SyncHorizontalScrollView tableLeftRightScrollId = rootView.findViewById(R.id.table_left_right_scroll_id);
      if (tableLeftRightScrollId == null) {
        break missingId;
      }

      id = R.id.table_right_image_id;
      FrameLayout tableRightImageId = rootView.findViewById(R.id.table_right_image_id);
      if (tableRightImageId == null) {
        break missingId;
      }

      return new ItemTableScrollViewBinding((LinearLayout) rootView, leftContainerLayoutId,
          rightContainerLayoutId, tableArrowLayoutId, tableLeftImageId, tableLeftRightScrollId,
          tableRightImageId);
    }
    // Turns the numeric id into its package:type/entry name so the exception message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
