/*
 * Binds the fragment_dh_limit_up_pool_board layout's title row, frame, empty-data text and root.
 * The lookups run in a fixed order inside a labeled block, and the first one that fails breaks out
 * so its id appears in the thrown message. A successful bind yields a binding whose fields are all
 * non-null.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class FragmentDhLimitUpPoolBoardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout floatTitleLayoutId;

  @NonNull
  public final FrameLayout frameUpLimit;

  /**
   * Refers to the same object as the root view, not to a separate child.
   */
  @NonNull
  public final ConstraintLayout rlUpLimit;

  @NonNull
  public final TextView tvUpLimitNoData;

  private FragmentDhLimitUpPoolBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout floatTitleLayoutId, @NonNull FrameLayout frameUpLimit,
      @NonNull ConstraintLayout rlUpLimit, @NonNull TextView tvUpLimitNoData) {
    this.rootView = rootView;
    this.floatTitleLayoutId = floatTitleLayoutId;
    this.frameUpLimit = frameUpLimit;
    this.rlUpLimit = rlUpLimit;
    this.tvUpLimitNoData = tvUpLimitNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhLimitUpPoolBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhLimitUpPoolBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params. When attachToParent is true,
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_dh_limit_up_pool_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhLimitUpPoolBoardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.float_title_layout_id;
      LinearLayout floatTitleLayoutId = rootView.findViewById(id);
      if (floatTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.frame_up_limit;
      FrameLayout frameUpLimit = rootView.findViewById(id);
      if (frameUpLimit == null) {
        break missingId;
      }

      // Taken from the root by cast, not by findViewById. It needs no null check, but it throws a
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rlUpLimit = (ConstraintLayout) rootView;

      id = com.dhuo.zgzbzn.R.id.tv_up_limit_no_data;
      TextView tvUpLimitNoData = rootView.findViewById(id);
      if (tvUpLimitNoData == null) {
        break missingId;
      }

      return new FragmentDhLimitUpPoolBoardBinding((ConstraintLayout) rootView,
          floatTitleLayoutId, frameUpLimit, rlUpLimit, tvUpLimitNoData);
    }
    // getResourceName converts the stored id into a readable name for the message. It throws
    // Resources.NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
