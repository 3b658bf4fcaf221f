/*
 * Binds the activity_search layout, rooted at a LinearLayout. It exposes the root again as layout,
 * together with a history section, a RecyclerView and three text views found by id. inflate builds
 * the tree and calls bind. bind casts the root, looks up the five children in order, and either
 * returns the binding or throws a NullPointerException naming the first missing id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. bind sets it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout layoutHistory;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvHistoryClear;

  @NonNull
  public final TextView tvHistoryTitle;

  @NonNull
  public final TextView tvNoResult;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull LinearLayout layoutHistory, @NonNull RecyclerView rv,
      @NonNull TextView tvHistoryClear, @NonNull TextView tvHistoryTitle,
      @NonNull TextView tvNoResult) {
    this.rootView = rootView;
    this.layout = layout;
    this.layoutHistory = layoutHistory;
    this.rv = rv;
    this.tvHistoryClear = tvHistoryClear;
    this.tvHistoryTitle = tvHistoryTitle;
    this.tvNoResult = tvNoResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; adding to parent happens below only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any id is checked. id is still unassigned at this point, which
      // is allowed because no break comes before its first assignment.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.layout_history;
      LinearLayout layoutHistory = rootView.findViewById(id);
      if (layoutHistory == null) {
        break missingId;
      }

      // If layout_history is found but rv is missing, the break leaves id equal to the rv id and
      // the message names that resource. tv_history_clear and the later ids are not searched.
      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_history_clear;
      TextView tvHistoryClear = rootView.findViewById(id);
      if (tvHistoryClear == null) {
        break missingId;
      }

      id = R.id.tv_history_title;
      TextView tvHistoryTitle = rootView.findViewById(id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_no_result;
      TextView tvNoResult = rootView.findViewById(id);
      if (tvNoResult == null) {
        break missingId;
      }

      // The root is passed twice: once as the private root and once as layout, both the same
      // LinearLayout.
      return new ActivitySearchBinding((LinearLayout) rootView, layout, layoutHistory, rv,
          tvHistoryClear, tvHistoryTitle, tvNoResult);
    }
    // Resolves the missing id to its resource name for the exception message. Only the first
    // absent view is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
