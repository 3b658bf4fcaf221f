/*
 * Gives typed access to the eleven child views of item_hotspot_strongest_history, among them a
 * RecyclerView and a plain divider View. inflate inflates the layout and passes the root to bind.
 * bind runs the child lookups in a fixed order, each one recording its id first. The binding is
 * built only when every lookup returns a view; the first null leaves the labelled block and
 * becomes a NullPointerException carrying that view's resource name. getRoot returns the
 * ConstraintLayout root, and no field changes after construction.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemHotspotStrongestHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cbMore;

  @NonNull
  public final ConstraintLayout constraintList;

  @NonNull
  public final FrameLayout frameMore;

  /**
   * Typed as a plain View, so bind accepts any view type under this id and callers get only View
   * methods.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView tvListTitle;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvRecommendDate;

  @NonNull
  public final TextView tvRecommendTimes;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so a binding exists only after bind has found every child.
   */
  private ItemHotspotStrongestHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cbMore, @NonNull ConstraintLayout constraintList,
      @NonNull FrameLayout frameMore, @NonNull View line, @NonNull RecyclerView rvContent,
      @NonNull ConstraintLayout topLayout, @NonNull TextView tvListTitle,
      @NonNull TextView tvRate, @NonNull TextView tvRecommendDate,
      @NonNull TextView tvRecommendTimes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbMore = cbMore;
    this.constraintList = constraintList;
    this.frameMore = frameMore;
    this.line = line;
    this.rvContent = rvContent;
    this.topLayout = topLayout;
    this.tvListTitle = tvListTitle;
    this.tvRate = tvRate;
    this.tvRecommendDate = tvRecommendDate;
    this.tvRecommendTimes = tvRecommendTimes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotspotStrongestHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotspotStrongestHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the parent provides only layout params; the optional
    // attach below means the method always returns the item binding, never one for the parent.
    View root = inflater.inflate(R.layout.item_hotspot_strongest_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotspotStrongestHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if cb_more, constraint_list and frame_more are found but line is missing, id holds
    // R.id.line at the break, and the exception names line rather than a view checked later.
    missingId: {
      id = R.id.cb_more;
      ImageView cbMore = rootView.findViewById(id);
      if (cbMore == null) {
        break missingId;
      }

      id = R.id.constraint_list;
      ConstraintLayout constraintList = rootView.findViewById(id);
      if (constraintList == null) {
        break missingId;
      }

      id = R.id.frame_more;
      FrameLayout frameMore = rootView.findViewById(id);
      if (frameMore == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // This id is read from a different R class than the imported one, so the layout must hold a
      // view whose id equals that constant.
      id = com.dhuo.zgzbzn.R.id.rv_content;
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_list_title;
      TextView tvListTitle = rootView.findViewById(id);
      if (tvListTitle == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = rootView.findViewById(id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_recommend_date;
      TextView tvRecommendDate = rootView.findViewById(id);
      if (tvRecommendDate == null) {
        break missingId;
      }

      id = R.id.tv_recommend_times;
      TextView tvRecommendTimes = rootView.findViewById(id);
      if (tvRecommendTimes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups have succeeded. The unchecked cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ItemHotspotStrongestHistoryBinding((ConstraintLayout) rootView, cbMore,
          constraintList, frameMore, line, rvContent, topLayout, tvListTitle, tvRate,
          tvRecommendDate, tvRecommendTimes, tvTitle);
    }
    // Resolves the id into its full resource name for the message; an id with no resource name
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
