/*
 * Binds a layout with a ConstraintLayout root and one required FrameLayout child. The inflate
 * overloads load the layout, and bind looks up that child, throwing a NullPointerException that
 * names its id if it is absent.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

/**
 * Holds the ConstraintLayout root and the one FrameLayout child found by bind.
 */
public final class ActivityCommonFrameLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout commonRootLayoutId;

  private ActivityCommonFrameLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout commonRootLayoutId) {
    this.rootView = rootView;
    this.commonRootLayoutId = commonRootLayoutId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonFrameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonFrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attaching is done by the branch below, which throws if
    // asked to attach to a null parent.
    View root = inflater.inflate(R.layout.activity_common_frame_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonFrameLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this labelled block with id set to the lookup that failed, so the code after
    // it can name that id; the block cannot fall through because it ends in a return.
    missingId: {
      id = R.id.common_root_layout_id;
      FrameLayout commonRootLayoutId = rootView.findViewById(id);
      if (commonRootLayoutId == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when the frame was
      // found.
      return new ActivityCommonFrameLayoutBinding((ConstraintLayout) rootView, commonRootLayoutId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
