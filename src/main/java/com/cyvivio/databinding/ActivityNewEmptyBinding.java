/*
 * Wraps a layout whose root is a FrameLayout and which needs no child lookups. bind checks the
 * root for null, casts it, and stores the same object both as the root and as the single public
 * field.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ActivityNewEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout newEmptyRootLayoutId;

  private ActivityNewEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout newEmptyRootLayoutId) {
    this.rootView = rootView;
    this.newEmptyRootLayoutId = newEmptyRootLayoutId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewEmptyBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, and casting null would succeed and yield a
    // binding holding null. This check therefore stops a null root here, with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is done: the field and getRoot return the same object. Any root that is not a
    // FrameLayout fails with ClassCastException here.
    FrameLayout newEmptyRootLayoutId = (FrameLayout) rootView;

    return new ActivityNewEmptyBinding((FrameLayout) rootView, newEmptyRootLayoutId);
  }
}
