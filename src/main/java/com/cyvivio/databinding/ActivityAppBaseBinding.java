/*
 * Binds the base layout's two required containers, a title frame and a content layout, under a
 * LinearLayout root. The inflate overloads load the layout and pass its root to bind, which fails
 * with a NullPointerException naming the first id it cannot find.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

/**
 * Instances exist only through bind, so both container fields are non-null once one is returned.
 */
public final class ActivityAppBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout appBaseContentLayoutId;

  @NonNull
  public final FrameLayout appBaseTitleLayoutId;

  private ActivityAppBaseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout appBaseContentLayoutId,
      @NonNull FrameLayout appBaseTitleLayoutId) {
    this.rootView = rootView;
    this.appBaseContentLayoutId = appBaseContentLayoutId;
    this.appBaseTitleLayoutId = appBaseTitleLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; attaching happens in the next step, and only
    // when asked.
    View root = inflater.inflate(R.layout.activity_app_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppBaseBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.app_base_content_layout_id;
      LinearLayout appBaseContentLayoutId = rootView.findViewById(id);
      if (appBaseContentLayoutId == null) {
        break missingId;
      }

      id = R.id.app_base_title_layout_id;
      FrameLayout appBaseTitleLayoutId = rootView.findViewById(id);
      if (appBaseTitleLayoutId == null) {
        break missingId;
      }

      return new ActivityAppBaseBinding((LinearLayout) rootView, appBaseContentLayoutId,
          appBaseTitleLayoutId);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message;
    // for example, a missing title frame yields a message ending in app_base_title_layout_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
