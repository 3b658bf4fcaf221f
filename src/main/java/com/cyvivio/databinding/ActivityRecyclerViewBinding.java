/*
 * Binds a layout whose root is a SwipeRefreshLayout, with no child lookups. bind null-checks the
 * root, casts it once, and stores the same object both as the root and as the public
 * swipeRefreshLayoutId field.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ActivityRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutId;

  private ActivityRecyclerViewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayoutId) {
    this.rootView = rootView;
    this.swipeRefreshLayoutId = swipeRefreshLayoutId;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecyclerViewBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass the cast and produce a binding holding null, so it is
    // rejected here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields reference this one object, so calls through swipeRefreshLayoutId and through
    // getRoot act on the same view. A root of another type throws ClassCastException here.
    SwipeRefreshLayout swipeRefreshLayoutId = (SwipeRefreshLayout) rootView;

    return new ActivityRecyclerViewBinding((SwipeRefreshLayout) rootView, swipeRefreshLayoutId);
  }
}
