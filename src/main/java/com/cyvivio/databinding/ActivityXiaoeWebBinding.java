/*
 * Binds the activity_xiaoe_web layout, which has a ConstraintLayout root and two FrameLayout
 * children. inflate builds the tree and hands it to bind, which finds both children by id or
 * throws naming the first one missing.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ActivityXiaoeWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both public fields are FrameLayout, so the layout must use that class, or a subclass, at
   * web_layout and web_title_layout_id.
   */
  @NonNull
  public final FrameLayout webLayout;

  @NonNull
  public final FrameLayout webTitleLayoutId;

  private ActivityXiaoeWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout webLayout, @NonNull FrameLayout webTitleLayoutId) {
    this.rootView = rootView;
    this.webLayout = webLayout;
    this.webTitleLayoutId = webTitleLayoutId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityXiaoeWebBinding inflate(@NonNull LayoutInflater inflater) {
    // No container and no attachment, so the returned root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityXiaoeWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false returns the layout root for bind; addView then attaches it and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_xiaoe_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityXiaoeWebBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then named in the exception.
    int id;
    // web_layout is checked first, so if both children are absent only web_layout appears in the
    // exception.
    missingId: {
      id = R.id.web_layout;
      FrameLayout webLayout = rootView.findViewById(id);
      if (webLayout == null) {
        break missingId;
      }

      id = R.id.web_title_layout_id;
      FrameLayout webTitleLayoutId = rootView.findViewById(id);
      if (webTitleLayoutId == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new ActivityXiaoeWebBinding((ConstraintLayout) rootView, webLayout, webTitleLayoutId);
    }
    // id holds whichever lookup broke out, named as package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
