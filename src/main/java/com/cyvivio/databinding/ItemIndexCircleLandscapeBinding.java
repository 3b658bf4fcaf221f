/*
 * Binds item_index_circle_landscape, whose LinearLayout root holds a child LinearLayout. bind
 * makes one lookup by id and otherwise reuses the root, so itemLandscapeIndexRootLayoutId and
 * getRoot return the same object. A missing child makes bind throw a NullPointerException carrying
 * its resource name.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemIndexCircleLandscapeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemAllSkillLayoutId;

  /**
   * Filled by bind with the root view itself, not with a looked-up child.
   */
  @NonNull
  public final LinearLayout itemLandscapeIndexRootLayoutId;

  private ItemIndexCircleLandscapeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemAllSkillLayoutId,
      @NonNull LinearLayout itemLandscapeIndexRootLayoutId) {
    this.rootView = rootView;
    this.itemAllSkillLayoutId = itemAllSkillLayoutId;
    this.itemLandscapeIndexRootLayoutId = itemLandscapeIndexRootLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexCircleLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexCircleLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides only layout params; attaching happens below, and a true flag with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.item_index_circle_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexCircleLandscapeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Only one lookup can fail, so the id in the message is always item_all_skill_layout_id.
    missingId: {
      id = R.id.item_all_skill_layout_id;
      LinearLayout itemAllSkillLayout = rootView.findViewById(id);
      if (itemAllSkillLayout == null) {
        break missingId;
      }

      // A cast, not a lookup, so it needs no null check; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout itemLandscapeIndexRootLayout = (LinearLayout) rootView;

      // The same root object goes in as both rootView and itemLandscapeIndexRootLayoutId.
      return new ItemIndexCircleLandscapeBinding((LinearLayout) rootView, itemAllSkillLayout,
          itemLandscapeIndexRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
