/*
 * Binds the activity_sort_head_edit_first_title layout, a LinearLayout root holding three
 * TextViews, to final fields. inflate parses the layout and passes the root to bind. bind finds
 * the three text views by id and builds the binding, or throws a NullPointerException naming the
 * first id that is missing.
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

public final class ActivitySortHeadEditFirstTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstTitleId;

  @NonNull
  public final TextView firstTitleMove;

  @NonNull
  public final TextView firstTitleShow;

  private ActivitySortHeadEditFirstTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView firstTitleId, @NonNull TextView firstTitleMove,
      @NonNull TextView firstTitleShow) {
    this.rootView = rootView;
    this.firstTitleId = firstTitleId;
    this.firstTitleMove = firstTitleMove;
    this.firstTitleShow = firstTitleShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySortHeadEditFirstTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root is free-standing until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySortHeadEditFirstTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the parent gives layout parameters only.
    // A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_sort_head_edit_first_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySortHeadEditFirstTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.first_title_id;
      TextView firstTitleId = rootView.findViewById(id);
      if (firstTitleId == null) {
        break missingId;
      }

      id = R.id.first_title_move;
      TextView firstTitleMove = rootView.findViewById(id);
      if (firstTitleMove == null) {
        break missingId;
      }

      id = R.id.first_title_show;
      TextView firstTitleShow = rootView.findViewById(id);
      if (firstTitleShow == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout raises
      // ClassCastException here, after all three lookups have passed.
      return new ActivitySortHeadEditFirstTitleBinding((LinearLayout) rootView, firstTitleId,
          firstTitleMove, firstTitleShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
