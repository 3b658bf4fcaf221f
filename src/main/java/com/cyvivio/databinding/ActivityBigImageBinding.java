/*
 * Binds the image viewer layout: a download icon, a count text and a ViewPager2 under a
 * ConstraintLayout root. The inflate overloads load the layout and pass the root to bind. bind
 * looks up the three children in turn and throws a NullPointerException naming the first missing
 * id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.cyvivio.R;

/**
 * rootId and rootView end up as the same ConstraintLayout, so either one reaches the layout's top
 * view.
 */
public final class ActivityBigImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ConstraintLayout rootId;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final ViewPager2 vpPhoto;

  private ActivityBigImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDownload,
      @NonNull ConstraintLayout rootId, @NonNull TextView tvCount, @NonNull ViewPager2 vpPhoto) {
    this.rootView = rootView;
    this.ivDownload = ivDownload;
    this.rootId = rootId;
    this.tvCount = tvCount;
    this.vpPhoto = vpPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBigImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBigImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the root take the parent's layout params, while
    // the branch below decides whether to add it.
    View root = inflater.inflate(R.layout.activity_big_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBigImageBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.iv_download;
      ImageView ivDownload = rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

      // The root itself is used as rootId without a lookup, so rootId is never reported missing; a
      // root of another type throws ClassCastException here, before tv_count and vp_photo are
      // checked.
      ConstraintLayout rootId = (ConstraintLayout) rootView;

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.vp_photo;
      ViewPager2 vpPhoto = rootView.findViewById(id);
      if (vpPhoto == null) {
        break missingId;
      }

      return new ActivityBigImageBinding((ConstraintLayout) rootView, ivDownload, rootId, tvCount,
          vpPhoto);
    }
    // id still holds the failed lookup's id when control reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
