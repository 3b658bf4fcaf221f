/*
 * Inflates the stock detail title bar layout and binds its back, warning and search icons together
 * with their FrameLayout wrappers. It also binds the left and right icon containers, a spacer
 * view, the title and subtitle texts, and the root LinearLayout. bind checks eleven IDs in a fixed
 * order and throws a NullPointerException naming the first one missing. The twelfth field,
 * titleLayoutId, is the root itself cast to LinearLayout rather than a lookup. Both inflate
 * overloads pass through bind.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ActivityMarketStockDetailTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIconId;

  @NonNull
  public final FrameLayout backIconLayoutId;

  @NonNull
  public final ImageView earlyWarningId;

  @NonNull
  public final FrameLayout earlyWarningLayoutId;

  @NonNull
  public final FrameLayout leftIconLayoutId;

  @NonNull
  public final FrameLayout rightIconLayoutId;

  @NonNull
  public final ImageView searchId;

  @NonNull
  public final FrameLayout searchLayoutId;

  /**
   * Typed as a plain View, so a view of any type with this ID binds and no narrower cast is
   * applied.
   */
  @NonNull
  public final View spaceId;

  @NonNull
  public final TextView subTitleId;

  @NonNull
  public final TextView titleId;

  /**
   * Holds the same object as rootView, since bind assigns both from the root view it receives.
   */
  @NonNull
  public final LinearLayout titleLayoutId;

  private ActivityMarketStockDetailTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backIconId, @NonNull FrameLayout backIconLayoutId,
      @NonNull ImageView earlyWarningId, @NonNull FrameLayout earlyWarningLayoutId,
      @NonNull FrameLayout leftIconLayoutId, @NonNull FrameLayout rightIconLayoutId,
      @NonNull ImageView searchId, @NonNull FrameLayout searchLayoutId, @NonNull View spaceId,
      @NonNull TextView subTitleId, @NonNull TextView titleId, @NonNull LinearLayout titleLayoutId) {
    this.rootView = rootView;
    this.backIconId = backIconId;
    this.backIconLayoutId = backIconLayoutId;
    this.earlyWarningId = earlyWarningId;
    this.earlyWarningLayoutId = earlyWarningLayoutId;
    this.leftIconLayoutId = leftIconLayoutId;
    this.rightIconLayoutId = rightIconLayoutId;
    this.searchId = searchId;
    this.searchLayoutId = searchLayoutId;
    this.spaceId = spaceId;
    this.subTitleId = subTitleId;
    this.titleId = titleId;
    this.titleLayoutId = titleLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketStockDetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached title bar, so the caller must place getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketStockDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes the call return the title bar's own root, which bind
    // needs. The parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_market_stock_detail_title, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketStockDetailTitleBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up so the failure path after the labelled block can
    // name it.
    int id;
    missingId: {
      id = R.id.back_icon_id;
      ImageView backIconId = rootView.findViewById(id);
      if (backIconId == null) {
        break missingId;
      }

      id = R.id.back_icon_layout_id;
      FrameLayout backIconLayoutId = rootView.findViewById(id);
      if (backIconLayoutId == null) {
        break missingId;
      }

      id = R.id.early_warning_id;
      ImageView earlyWarningId = rootView.findViewById(id);
      if (earlyWarningId == null) {
        break missingId;
      }

      id = R.id.early_warning_layout_id;
      FrameLayout earlyWarningLayoutId = rootView.findViewById(id);
      if (earlyWarningLayoutId == null) {
        break missingId;
      }

      id = R.id.left_icon_layout_id;
      FrameLayout leftIconLayoutId = rootView.findViewById(id);
      if (leftIconLayoutId == null) {
        break missingId;
      }

      id = R.id.right_icon_layout_id;
      FrameLayout rightIconLayoutId = rootView.findViewById(id);
      if (rightIconLayoutId == null) {
        break missingId;
      }

      id = R.id.search_id;
      ImageView searchId = rootView.findViewById(id);
      if (searchId == null) {
        break missingId;
      }

      id = R.id.search_layout_id;
      FrameLayout searchLayoutId = rootView.findViewById(id);
      if (searchLayoutId == null) {
        break missingId;
      }

      id = R.id.space_id;
      // Unlike the other lookups, this one asks for a plain View, so its check fails only if no
      // view with this ID exists at all.
      View spaceId = rootView.findViewById(id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.sub_title_id;
      TextView subTitleId = rootView.findViewById(id);
      if (subTitleId == null) {
        break missingId;
      }

      id = R.id.title_id;
      TextView titleId = rootView.findViewById(id);
      if (titleId == null) {
        break missingId;
      }

      // The root is taken as the title layout without a lookup. If the root is not a LinearLayout
      // this cast throws a ClassCastException, but only after all eleven lookups have passed.
      LinearLayout titleLayoutId = (LinearLayout) rootView;

      return new ActivityMarketStockDetailTitleBinding((LinearLayout) rootView, backIconId,
          backIconLayoutId, earlyWarningId, earlyWarningLayoutId, leftIconLayoutId, rightIconLayoutId,
          searchId, searchLayoutId, spaceId, subTitleId, titleId, titleLayoutId);
    }
    // Example: with search_id absent, the six earlier lookups succeed, the break leaves id set to
    // search_id, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
