/*
 * Inflates or wraps the item_big_image layout, whose only view is a PhotoView acting as the root,
 * so getRoot and pvPhoto return the same object.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class ItemBigImageBinding implements ViewBinding {
  @NonNull
  private final PhotoView rootView;

  @NonNull
  public final PhotoView pvPhoto;

  private ItemBigImageBinding(@NonNull PhotoView rootView, @NonNull PhotoView pvPhoto) {
    this.rootView = rootView;
    this.pvPhoto = pvPhoto;
  }

  @Override
  @NonNull
  public PhotoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBigImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBigImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the PhotoView itself because attachToRoot is false. It is attached to parent
    // only on request.
    View root = inflater.inflate(R.layout.item_big_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBigImageBinding bind(@NonNull View rootView) {
    // With no child lookups, this null test and the casts below are the only checks. A root that
    // is not a PhotoView throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PhotoView pvPhoto = (PhotoView) rootView;

    return new ItemBigImageBinding((PhotoView) rootView, pvPhoto);
  }
}
