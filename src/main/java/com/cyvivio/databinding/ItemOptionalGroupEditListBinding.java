/*
 * Binds item_optional_group_edit_list, a FrameLayout row holding a group name label and three
 * FrameLayout containers whose ids name delete, drag and rename. Either inflate path ends in bind,
 * which looks the four children up in that order and stops at the first missing one. On success
 * the private constructor stores them, and callers use the fields to reach each container.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemOptionalGroupEditListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as FrameLayout, so whatever sits under these ids must be a FrameLayout. Any views nested
   * inside them are not exposed by this class.
   */
  @NonNull
  public final FrameLayout ogeItemDeleteId;

  @NonNull
  public final FrameLayout ogeItemDragId;

  @NonNull
  public final TextView ogeItemGroupNameId;

  @NonNull
  public final FrameLayout ogeItemRenameId;

  private ItemOptionalGroupEditListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout ogeItemDeleteId, @NonNull FrameLayout ogeItemDragId,
      @NonNull TextView ogeItemGroupNameId, @NonNull FrameLayout ogeItemRenameId) {
    this.rootView = rootView;
    this.ogeItemDeleteId = ogeItemDeleteId;
    this.ogeItemDragId = ogeItemDragId;
    this.ogeItemGroupNameId = ogeItemGroupNameId;
    this.ogeItemRenameId = ogeItemRenameId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionalGroupEditListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionalGroupEditListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false inflates with the parent's layout params but leaves adding to the
    // branch below.
    View root = inflater.inflate(R.layout.item_optional_group_edit_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionalGroupEditListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.oge_item_delete_id;
      FrameLayout ogeItemDeleteId = rootView.findViewById(id);
      if (ogeItemDeleteId == null) {
        break missingId;
      }

      id = R.id.oge_item_drag_id;
      FrameLayout ogeItemDragId = rootView.findViewById(id);
      if (ogeItemDragId == null) {
        break missingId;
      }

      id = R.id.oge_item_group_name_id;
      TextView ogeItemGroupNameId = rootView.findViewById(id);
      if (ogeItemGroupNameId == null) {
        break missingId;
      }

      id = R.id.oge_item_rename_id;
      FrameLayout ogeItemRenameId = rootView.findViewById(id);
      if (ogeItemRenameId == null) {
        break missingId;
      }

      return new ItemOptionalGroupEditListBinding((FrameLayout) rootView, ogeItemDeleteId,
          ogeItemDragId, ogeItemGroupNameId, ogeItemRenameId);
    }
    // For example, if oge_item_rename_id is absent but the other three exist, id holds that id
    // here and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
