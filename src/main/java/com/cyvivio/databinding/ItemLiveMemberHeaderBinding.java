/*
 * Binds a layout that is a single ShapeableImageView; bind casts the root and stores it twice, as
 * rootView and ivMemberHeader, without any child lookup.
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

public final class ItemLiveMemberHeaderBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  @NonNull
  public final ShapeableImageView ivMemberHeader;

  private ItemLiveMemberHeaderBinding(@NonNull ShapeableImageView rootView,
      @NonNull ShapeableImageView ivMemberHeader) {
    this.rootView = rootView;
    this.ivMemberHeader = ivMemberHeader;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveMemberHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveMemberHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_member_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveMemberHeaderBinding bind(@NonNull View rootView) {
    // An explicit check, since @NonNull does not stop a null at runtime; a null root would
    // otherwise pass the cast and yield a binding full of nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root view is of another type; the id field and
    // getRoot then return one and the same view.
    ShapeableImageView ivMemberHeader = (ShapeableImageView) rootView;

    return new ItemLiveMemberHeaderBinding((ShapeableImageView) rootView, ivMemberHeader);
  }
}
