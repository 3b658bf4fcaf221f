/*
 * Binds the popup_all_optional_group layout to typed fields: a background view, a content
 * ConstraintLayout, a GridLayout, and title and subtitle text views. inflate builds the tree and
 * calls bind, which looks up all five children in a fixed order and stores them in final fields.
 * The first missing child stops the search, and bind throws with that child's resource name, so a
 * binding is only ever created with every field non-null.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class PopupAllOptionalGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View popupBgId;

  @NonNull
  public final ConstraintLayout popupContentGridLayoutId;

  @NonNull
  public final GridLayout popupGridLayoutId;

  @NonNull
  public final TextView popupSubtitleId;

  @NonNull
  public final TextView popupTitleId;

  private PopupAllOptionalGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull View popupBgId, @NonNull ConstraintLayout popupContentGridLayoutId,
      @NonNull GridLayout popupGridLayoutId, @NonNull TextView popupSubtitleId,
      @NonNull TextView popupTitleId) {
    this.rootView = rootView;
    this.popupBgId = popupBgId;
    this.popupContentGridLayoutId = popupContentGridLayoutId;
    this.popupGridLayoutId = popupGridLayoutId;
    this.popupSubtitleId = popupSubtitleId;
    this.popupTitleId = popupTitleId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAllOptionalGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAllOptionalGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when a parent is given; the parent only supplies layout
    // params, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.popup_all_optional_group, parent, false);
    // When this is true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAllOptionalGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and only the first missing child is named. For example, with
    // both popup_grid_layout_id and popup_title_id absent, the message names the grid id.
    missingId: {
      id = R.id.popup_bg_id;
      View popupBgId = rootView.findViewById(id);
      if (popupBgId == null) {
        break missingId;
      }

      id = R.id.popup_content_grid_layout_id;
      ConstraintLayout popupContentGridLayoutId = rootView.findViewById(id);
      if (popupContentGridLayoutId == null) {
        break missingId;
      }

      id = R.id.popup_grid_layout_id;
      GridLayout popupGridLayoutId = rootView.findViewById(id);
      if (popupGridLayoutId == null) {
        break missingId;
      }

      id = R.id.popup_subtitle_id;
      TextView popupSubtitleId = rootView.findViewById(id);
      if (popupSubtitleId == null) {
        break missingId;
      }

      id = R.id.popup_title_id;
      TextView popupTitleId = rootView.findViewById(id);
      if (popupTitleId == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a layout whose root is another type throws
      // ClassCastException here, after all lookups have succeeded.
      return new PopupAllOptionalGroupBinding((ConstraintLayout) rootView, popupBgId,
          popupContentGridLayoutId, popupGridLayoutId, popupSubtitleId, popupTitleId);
    }
    // Only reached through a break, so id is the lookup that returned null, and getResourceName
    // turns it into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
