/*
 * Gives direct typed references to the views of the activity_up_down_set layout, so callers do not
 * need to call findViewById themselves. Either inflate overload builds the view tree and passes
 * its root to bind. bind looks up six child views by id and stops at the first one that is absent.
 * If all six are found, it hands them to the private constructor. Every field is final and set
 * once, so a binding always refers to the one tree it was built from.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ActivityUpDownSetBinding implements ViewBinding {
  /**
   * The layout's top view, cast to ConstraintLayout in bind; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivUpGreen;

  @NonNull
  public final ImageView ivUpRed;

  @NonNull
  public final ConstraintLayout layoutUpGreen;

  @NonNull
  public final ConstraintLayout layoutUpRed;

  @NonNull
  public final TextView tvUpGreen;

  @NonNull
  public final TextView tvUpRed;

  private ActivityUpDownSetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivUpGreen,
      @NonNull ImageView ivUpRed, @NonNull ConstraintLayout layoutUpGreen,
      @NonNull ConstraintLayout layoutUpRed, @NonNull TextView tvUpGreen,
      @NonNull TextView tvUpRed) {
    this.rootView = rootView;
    this.ivUpGreen = ivUpGreen;
    this.ivUpRed = ivUpRed;
    this.layoutUpGreen = layoutUpGreen;
    this.layoutUpRed = layoutUpRed;
    this.tvUpGreen = tvUpGreen;
    this.tvUpRed = tvUpRed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpDownSetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere, so the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpDownSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps inflate returning the layout's own root rather than parent,
    // which bind needs; parent only supplies layout params. Attachment is then done by addView, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_up_down_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpDownSetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then named in the exception.
    int id;
    // Checks run in field order, so the first missing view decides the message: if both
    // tv_up_green and tv_up_red were absent, only tv_up_green is named.
    missingId: {
      id = R.id.iv_up_green;
      ImageView ivUpGreen = rootView.findViewById(id);
      if (ivUpGreen == null) {
        break missingId;
      }

      id = R.id.iv_up_red;
      ImageView ivUpRed = rootView.findViewById(id);
      if (ivUpRed == null) {
        break missingId;
      }

      id = R.id.layout_up_green;
      ConstraintLayout layoutUpGreen = rootView.findViewById(id);
      if (layoutUpGreen == null) {
        break missingId;
      }

      id = R.id.layout_up_red;
      ConstraintLayout layoutUpRed = rootView.findViewById(id);
      if (layoutUpRed == null) {
        break missingId;
      }

      id = R.id.tv_up_green;
      TextView tvUpGreen = rootView.findViewById(id);
      if (tvUpGreen == null) {
        break missingId;
      }

      id = R.id.tv_up_red;
      TextView tvUpRed = rootView.findViewById(id);
      if (tvUpRed == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // six children were found.
      return new ActivityUpDownSetBinding((ConstraintLayout) rootView, ivUpGreen, ivUpRed,
          layoutUpGreen, layoutUpRed, tvUpGreen, tvUpRed);
    }
    // Reached only through a break, so id holds the lookup that failed; getResourceName turns it
    // into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
