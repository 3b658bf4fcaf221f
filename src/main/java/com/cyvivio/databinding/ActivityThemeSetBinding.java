/*
 * Binds the activity_theme_set layout, a ConstraintLayout root with two ImageViews and two inner
 * ConstraintLayouts, to final fields. bind looks up iv_black, iv_white, layout_black and
 * layout_white in that order. It throws a NullPointerException naming the first that is missing.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ActivityThemeSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBlack;

  @NonNull
  public final ImageView ivWhite;

  @NonNull
  public final ConstraintLayout layoutBlack;

  @NonNull
  public final ConstraintLayout layoutWhite;

  /**
   * The ImageView pair and the ConstraintLayout pair are each matched by position, so swapping
   * within a pair compiles but exchanges the black and white fields.
   */
  private ActivityThemeSetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBlack,
      @NonNull ImageView ivWhite, @NonNull ConstraintLayout layoutBlack,
      @NonNull ConstraintLayout layoutWhite) {
    this.rootView = rootView;
    this.ivBlack = ivBlack;
    this.ivWhite = ivWhite;
    this.layoutBlack = layoutBlack;
    this.layoutWhite = layoutWhite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemeSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the root free-standing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. The flag is applied by addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_theme_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeSetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_black;
      ImageView ivBlack = rootView.findViewById(id);
      if (ivBlack == null) {
        break missingId;
      }

      id = R.id.iv_white;
      ImageView ivWhite = rootView.findViewById(id);
      if (ivWhite == null) {
        break missingId;
      }

      id = R.id.layout_black;
      ConstraintLayout layoutBlack = rootView.findViewById(id);
      if (layoutBlack == null) {
        break missingId;
      }

      id = R.id.layout_white;
      ConstraintLayout layoutWhite = rootView.findViewById(id);
      if (layoutWhite == null) {
        break missingId;
      }

      // The root is cast last, so a root of another type throws ClassCastException only after all
      // four views were found.
      return new ActivityThemeSetBinding((ConstraintLayout) rootView, ivBlack, ivWhite,
          layoutBlack, layoutWhite);
    }
    // For example, a layout that has iv_black but lacks iv_white reaches here with id on iv_white,
    // and the message shows its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
