/*
 * Inflates or wraps the dialog_new_content_image layout, exposing its close icon and a Material
 * ShapeableImageView for the content image. The inflate overloads lead into bind, which requires
 * both children and throws naming the first missing one. Callers therefore get either a complete
 * binding or an exception.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class DialogNewContentImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dialogCloseId;

  @NonNull
  public final ShapeableImageView dialogContentImageId;

  private DialogNewContentImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialogCloseId, @NonNull ShapeableImageView dialogContentImageId) {
    this.rootView = rootView;
    this.dialogCloseId = dialogCloseId;
    this.dialogContentImageId = dialogContentImageId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewContentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewContentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_new_content_image, parent, false);
    // The inflater was told not to attach, so the root joins parent only here and only once. A
    // null parent on this path throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewContentImageBinding bind(@NonNull View rootView) {
    // On a missing view, id names it in the exception below.
    int id;
    missingId: {
      id = R.id.dialog_close_id;
      ImageView dialogCloseId = rootView.findViewById(id);
      if (dialogCloseId == null) {
        break missingId;
      }

      id = R.id.dialog_content_image_id;
      // findViewById casts to the declared type. A view with this id that is not a
      // ShapeableImageView throws ClassCastException rather than returning null.
      ShapeableImageView dialogContentImageId = rootView.findViewById(id);
      if (dialogContentImageId == null) {
        break missingId;
      }

      return new DialogNewContentImageBinding((LinearLayout) rootView, dialogCloseId,
          dialogContentImageId);
    }
    // Reached only by a break, so id is the one not found. For example, it is
    // dialog_content_image_id when only the close icon exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
