/*
 * Binds the activity_sort_head_edit_list_title layout, a LinearLayout root with two TextViews, to
 * final fields. inflate builds the tree without attaching it and calls bind. bind looks up both
 * views by id and throws a NullPointerException naming the first one missing.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ActivitySortHeadEditListTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionalListTopTitleId;

  @NonNull
  public final TextView optionalListTopWarningId;

  /**
   * Both parameters are TextViews matched by position only, so swapping them would compile but
   * exchange the two fields.
   */
  private ActivitySortHeadEditListTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView optionalListTopTitleId, @NonNull TextView optionalListTopWarningId) {
    this.rootView = rootView;
    this.optionalListTopTitleId = optionalListTopTitleId;
    this.optionalListTopWarningId = optionalListTopWarningId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySortHeadEditListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySortHeadEditListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. A true attachToParent is honoured by the addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_sort_head_edit_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySortHeadEditListTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.optional_list_top_title_id;
      TextView optionalListTopTitleId = rootView.findViewById(id);
      if (optionalListTopTitleId == null) {
        break missingId;
      }

      id = R.id.optional_list_top_warning_id;
      TextView optionalListTopWarningId = rootView.findViewById(id);
      if (optionalListTopWarningId == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException instead of the
      // missing-view error.
      return new ActivitySortHeadEditListTitleBinding((LinearLayout) rootView, optionalListTopTitleId,
          optionalListTopWarningId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
