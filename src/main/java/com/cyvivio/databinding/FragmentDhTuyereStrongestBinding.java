/*
 * Holds typed references to two frame containers, a title, a subtitle and a divider view of the
 * fragment_dh_tuyere_strongest layout. inflate builds the tree and passes its root to bind, which
 * looks up each view by an id from com.cyvivio.R and throws on the first one missing. getRoot
 * returns the same root the lookups were made against.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class FragmentDhTuyereStrongestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameHistory;

  @NonNull
  public final FrameLayout frameTuyereToday;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine1;

  private FragmentDhTuyereStrongestBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameHistory, @NonNull FrameLayout frameTuyereToday,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull View viewLine1) {
    this.rootView = rootView;
    this.frameHistory = frameHistory;
    this.frameTuyereToday = frameTuyereToday;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.viewLine1 = viewLine1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhTuyereStrongestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is neither attached nor given a container's
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhTuyereStrongestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dh_tuyere_strongest, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; otherwise this line throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhTuyereStrongestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Five checks run in order from frame_history to view_line1, and the first null result breaks
    // out with id set to that view. For example, a missing tv_title leaves three views found and
    // reports tv_title.
    missingId: {
      id = R.id.frame_history;
      FrameLayout frameHistory = rootView.findViewById(id);
      if (frameHistory == null) {
        break missingId;
      }

      id = R.id.frame_tuyere_today;
      FrameLayout frameTuyereToday = rootView.findViewById(id);
      if (frameTuyereToday == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line1;
      View viewLine1 = rootView.findViewById(id);
      if (viewLine1 == null) {
        break missingId;
      }

      // The root cast happens only after all lookups pass, so a wrong root type yields
      // ClassCastException rather than the missing-view message.
      return new FragmentDhTuyereStrongestBinding((ConstraintLayout) rootView, frameHistory,
          frameTuyereToday, tvSubTitle, tvTitle, viewLine1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
