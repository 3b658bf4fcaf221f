/*
 * Binds layout activity_empty, whose LinearLayout root holds a title subtree and a FrameLayout.
 * bind finds the title's view by id and hands it to ItemAppTitleBlueBinding.bind, so a problem
 * inside the title surfaces there, before empty_root_layout_id is even looked up. The root is
 * stored twice, as the private rootView and as the public layout field.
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

public final class ActivityEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemAppTitleBlueBinding emptyPageTitle;

  @NonNull
  public final FrameLayout emptyRootLayoutId;

  @NonNull
  public final LinearLayout layout;

  private ActivityEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull ItemAppTitleBlueBinding emptyPageTitle,
      @NonNull FrameLayout emptyRootLayoutId, @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.emptyPageTitle = emptyPageTitle;
    this.emptyRootLayoutId = emptyRootLayoutId;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.empty_page_title;
      // Looked up as a plain View, since the nested binding decides what type it must be.
      View emptyPageTitle = rootView.findViewById(id);
      if (emptyPageTitle == null) {
        break missingId;
      }
      // Runs before the next lookup, so failures among the title's own views are thrown by this
      // nested bind, not by the null checks in this method.
      ItemAppTitleBlueBinding binding_emptyPageTitle = ItemAppTitleBlueBinding.bind(emptyPageTitle);

      id = R.id.empty_root_layout_id;
      FrameLayout emptyRootLayoutId = rootView.findViewById(id);
      if (emptyRootLayoutId == null) {
        break missingId;
      }

      // layout is the root itself, not a child found by id, so it cannot be missing; it and
      // getRoot() return the same LinearLayout.
      LinearLayout layout = (LinearLayout) rootView;

      return new ActivityEmptyBinding((LinearLayout) rootView, binding_emptyPageTitle,
          emptyRootLayoutId, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
