/*
 * Binds the fragment_dh_limit_up_queue_board layout, rooted in a NewNestedStickyScrollView, and
 * exposes eight child views. bind looks up all eight in a fixed order and stops at the first one
 * missing, reporting its resource name in a NullPointerException. Only a complete view tree yields
 * a binding, and every field of the result is non-null.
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
import com.cyvivio.app.widget.NewNestedStickyScrollView;

public final class FragmentDhLimitUpQueueBoardBinding implements ViewBinding {
  /**
   * Unlike the other fields, the root is not looked up. bind receives it and casts it, so it must
   * be a NewNestedStickyScrollView.
   */
  @NonNull
  private final NewNestedStickyScrollView rootView;

  @NonNull
  public final FrameLayout frameNotUpLimit;

  @NonNull
  public final FrameLayout frameUpLimit;

  @NonNull
  public final LinearLayout llNotUpLimit;

  @NonNull
  public final ConstraintLayout rlUpLimit;

  @NonNull
  public final TextView tvNotMore;

  @NonNull
  public final TextView tvNotUpLimitNoData;

  @NonNull
  public final TextView tvUpLimitLastNight;

  @NonNull
  public final TextView tvUpLimitNoData;

  private FragmentDhLimitUpQueueBoardBinding(@NonNull NewNestedStickyScrollView rootView,
      @NonNull FrameLayout frameNotUpLimit, @NonNull FrameLayout frameUpLimit,
      @NonNull LinearLayout llNotUpLimit, @NonNull ConstraintLayout rlUpLimit,
      @NonNull TextView tvNotMore, @NonNull TextView tvNotUpLimitNoData,
      @NonNull TextView tvUpLimitLastNight, @NonNull TextView tvUpLimitNoData) {
    this.rootView = rootView;
    this.frameNotUpLimit = frameNotUpLimit;
    this.frameUpLimit = frameUpLimit;
    this.llNotUpLimit = llNotUpLimit;
    this.rlUpLimit = rlUpLimit;
    this.tvNotMore = tvNotMore;
    this.tvNotUpLimitNoData = tvNotUpLimitNoData;
    this.tvUpLimitLastNight = tvUpLimitLastNight;
    this.tvUpLimitNoData = tvUpLimitNoData;
  }

  @Override
  @NonNull
  public NewNestedStickyScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhLimitUpQueueBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhLimitUpQueueBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_dh_limit_up_queue_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhLimitUpQueueBoardBinding bind(@NonNull View rootView) {
    int id;
    // The order matters only for error reporting: when several views are missing, the message
    // names the earliest one in this sequence.
    missingId: {
      id = R.id.frame_not_up_limit;
      FrameLayout frameNotUpLimit = rootView.findViewById(id);
      if (frameNotUpLimit == null) {
        break missingId;
      }

      id = R.id.frame_up_limit;
      FrameLayout frameUpLimit = rootView.findViewById(id);
      if (frameUpLimit == null) {
        break missingId;
      }

      id = R.id.ll_not_up_limit;
      LinearLayout llNotUpLimit = rootView.findViewById(id);
      if (llNotUpLimit == null) {
        break missingId;
      }

      id = R.id.rl_up_limit;
      // Found by id as a child of the tree, so this is a different view from the root.
      ConstraintLayout rlUpLimit = rootView.findViewById(id);
      if (rlUpLimit == null) {
        break missingId;
      }

      id = R.id.tv_not_more;
      TextView tvNotMore = rootView.findViewById(id);
      if (tvNotMore == null) {
        break missingId;
      }

      id = R.id.tv_not_up_limit_no_data;
      TextView tvNotUpLimitNoData = rootView.findViewById(id);
      if (tvNotUpLimitNoData == null) {
        break missingId;
      }

      id = R.id.tv_up_limit_last_night;
      TextView tvUpLimitLastNight = rootView.findViewById(id);
      if (tvUpLimitLastNight == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_up_limit_no_data;
      TextView tvUpLimitNoData = rootView.findViewById(id);
      if (tvUpLimitNoData == null) {
        break missingId;
      }

      // The root cast fails with a ClassCastException if the inflated root is not a
      // NewNestedStickyScrollView, even after every lookup succeeded.
      return new FragmentDhLimitUpQueueBoardBinding((NewNestedStickyScrollView) rootView,
          frameNotUpLimit, frameUpLimit, llNotUpLimit, rlUpLimit, tvNotMore, tvNotUpLimitNoData,
          tvUpLimitLastNight, tvUpLimitNoData);
    }
    // getResourceName converts the saved id into a readable name. If the resources do not know the
    // id, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
