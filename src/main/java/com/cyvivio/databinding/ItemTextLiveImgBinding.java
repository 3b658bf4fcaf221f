/*
 * Wraps the item_text_live_img layout, whose root view is itself the ShapeableImageView, in a
 * binding. Both inflate overloads go through bind, which checks only the root because it has no
 * children to look up.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.google.android.material.imageview.ShapeableImageView;

/** Generated text live image row layout binding. */
public final class ItemTextLiveImgBinding implements ViewBinding {
  @NonNull private final ShapeableImageView rootView;

  @NonNull public final ShapeableImageView ivImg;

  private ItemTextLiveImgBinding(@NonNull ShapeableImageView rootView,
      @NonNull ShapeableImageView ivImg) {
    this.rootView = rootView;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextLiveImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextLiveImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_text_live_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextLiveImgBinding bind(@NonNull View rootView) {
    // Rejects a null root up front; a cast of null would pass and leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ivImg and rootView are the same object, so getRoot and ivImg give one view. A root of
    // another type throws ClassCastException here.
    ShapeableImageView ivImg = (ShapeableImageView) rootView;

    return new ItemTextLiveImgBinding((ShapeableImageView) rootView, ivImg);
  }
}
