/*
 * Wraps the view tree of the activity_sort_head_edit layout in an object whose final fields point
 * at its child views: a ConstraintLayout root, two FrameLayouts, a DragSortListView and a nested
 * ItemAppTitleBlueBinding. Both inflate overloads end in bind. bind looks up each view by id in a
 * fixed order. It then either builds the binding through the private constructor or throws a
 * NullPointerException naming the first id it could not find.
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
import com.cyvivio.app.widget.drag.DragSortListView;

public final class ActivitySortHeadEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout optionalListFirstTitleLayoutId;

  @NonNull
  public final FrameLayout optionalListTitleLayoutId;

  @NonNull
  public final ConstraintLayout optionalRootLayoutId;

  @NonNull
  public final DragSortListView sortHeadOptional;

  /**
   * Holds the binding built from the view found under R.id.sort_title, not the raw view.
   */
  @NonNull
  public final ItemAppTitleBlueBinding sortTitle;

  private ActivitySortHeadEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout optionalListFirstTitleLayoutId,
      @NonNull FrameLayout optionalListTitleLayoutId,
      @NonNull ConstraintLayout optionalRootLayoutId, @NonNull DragSortListView sortHeadOptional,
      @NonNull ItemAppTitleBlueBinding sortTitle) {
    this.rootView = rootView;
    this.optionalListFirstTitleLayoutId = optionalListFirstTitleLayoutId;
    this.optionalListTitleLayoutId = optionalListTitleLayoutId;
    this.optionalRootLayoutId = optionalRootLayoutId;
    this.sortHeadOptional = sortHeadOptional;
    this.sortTitle = sortTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySortHeadEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout is inflated detached and with no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySortHeadEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, and the parent only supplies layout parameters.
    // Attaching happens just below, so a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_sort_head_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySortHeadEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.optional_list_first_title_layout_id;
      FrameLayout optionalListFirstTitleLayoutId = rootView.findViewById(id);
      if (optionalListFirstTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.optional_list_title_layout_id;
      FrameLayout optionalListTitleLayoutId = rootView.findViewById(id);
      if (optionalListTitleLayoutId == null) {
        break missingId;
      }

      // The root itself fills this field, so it has no id lookup and cannot raise the missing-view
      // error; it and rootView are the same object.
      ConstraintLayout optionalRootLayoutId = (ConstraintLayout) rootView;

      id = R.id.sort_head_optional;
      DragSortListView sortHeadOptional = rootView.findViewById(id);
      if (sortHeadOptional == null) {
        break missingId;
      }

      id = R.id.sort_title;
      View sortTitle = rootView.findViewById(id);
      if (sortTitle == null) {
        break missingId;
      }
      // The found view goes to ItemAppTitleBlueBinding.bind, and that result is what the
      // constructor stores in sortTitle.
      ItemAppTitleBlueBinding binding_sortTitle = ItemAppTitleBlueBinding.bind(sortTitle);

      return new ActivitySortHeadEditBinding((ConstraintLayout) rootView,
          optionalListFirstTitleLayoutId, optionalListTitleLayoutId, optionalRootLayoutId,
          sortHeadOptional, binding_sortTitle);
    }
    // Reached only through a break, so id holds the lookup that failed. For example, if
    // sort_head_optional is absent, the two FrameLayout lookups pass and the message names
    // sort_head_optional.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
