/*
 * Wraps the item_recycler_view layout: a progress bar, a RecyclerView and a result text inside a
 * FrameLayout root. inflate creates the tree and passes its root to bind, which finds three
 * children by id in order and reuses the root as recycleViewRootLayoutId. A missing child stops
 * binding with a NullPointerException that names the first absent id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemRecyclerViewBinding implements ViewBinding {
  /**
   * The same object as recycleViewRootLayoutId, since bind stores the root under both fields.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBarId;

  @NonNull
  public final RecyclerView recycleViewId;

  @NonNull
  public final FrameLayout recycleViewRootLayoutId;

  @NonNull
  public final TextView tvResultId;

  private ItemRecyclerViewBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBarId, @NonNull RecyclerView recycleViewId,
      @NonNull FrameLayout recycleViewRootLayoutId, @NonNull TextView tvResultId) {
    this.rootView = rootView;
    this.progressBarId = progressBarId;
    this.recycleViewId = recycleViewId;
    this.recycleViewRootLayoutId = recycleViewRootLayoutId;
    this.tvResultId = tvResultId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This id is taken from the R class of another package, com.dhuo.zgzbzn, not the com.cyvivio
      // R used for the other ids, so the inflated tree must contain a view with that id for
      // binding to succeed.
      id = com.dhuo.zgzbzn.R.id.progress_bar_id;
      ProgressBar progressBarId = rootView.findViewById(id);
      if (progressBarId == null) {
        break missingId;
      }

      id = R.id.recycle_view_id;
      RecyclerView recycleViewId = rootView.findViewById(id);
      if (recycleViewId == null) {
        break missingId;
      }

      // The root is used directly, with no lookup; a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout recycleViewRootLayoutId = (FrameLayout) rootView;

      id = R.id.tv_result_id;
      TextView tvResultId = rootView.findViewById(id);
      if (tvResultId == null) {
        break missingId;
      }

      return new ItemRecyclerViewBinding((FrameLayout) rootView, progressBarId, recycleViewId,
          recycleViewRootLayoutId, tvResultId);
    }
    // Names the first lookup that returned null, e.g. tv_result_id if only the result text is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
