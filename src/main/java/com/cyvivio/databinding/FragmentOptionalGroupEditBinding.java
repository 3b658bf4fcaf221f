/*
 * Binds the fragment_optional_group_edit layout to four typed child views under a ConstraintLayout
 * root, one of them a DragSortListView from the app's own widget package. Both inflate methods end
 * in bind, which looks up each id under the root in a fixed order. bind returns a binding only
 * when all four are found; otherwise it throws a NullPointerException naming the first missing id.
 * The instance holds only final view references, and getRoot hands back the root view that bind
 * was given.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.drag.DragSortListView;

public final class FragmentOptionalGroupEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout ogeBottomLayoutId;

  @NonNull
  public final DragSortListView ogeListViewId;

  @NonNull
  public final TextView ogeNewGroupId;

  @NonNull
  public final FrameLayout ogeTitleLayoutId;

  private FragmentOptionalGroupEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout ogeBottomLayoutId, @NonNull DragSortListView ogeListViewId,
      @NonNull TextView ogeNewGroupId, @NonNull FrameLayout ogeTitleLayoutId) {
    this.rootView = rootView;
    this.ogeBottomLayoutId = ogeBottomLayoutId;
    this.ogeListViewId = ogeListViewId;
    this.ogeNewGroupId = ogeNewGroupId;
    this.ogeTitleLayoutId = ogeTitleLayoutId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionalGroupEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionalGroupEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout parameters. addView
    // attaches afterwards when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_optional_group_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionalGroupEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.oge_bottom_layout_id;
      FrameLayout ogeBottomLayoutId = rootView.findViewById(id);
      if (ogeBottomLayoutId == null) {
        break missingId;
      }

      id = R.id.oge_list_view_id;
      // findViewById returns the declared type through a generic cast, so a view of another class
      // under this id throws ClassCastException at this assignment instead of yielding null.
      DragSortListView ogeListViewId = rootView.findViewById(id);
      if (ogeListViewId == null) {
        break missingId;
      }

      id = R.id.oge_new_group_id;
      TextView ogeNewGroupId = rootView.findViewById(id);
      if (ogeNewGroupId == null) {
        break missingId;
      }

      id = R.id.oge_title_layout_id;
      FrameLayout ogeTitleLayoutId = rootView.findViewById(id);
      if (ogeTitleLayoutId == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the root must be a ConstraintLayout or
      // this cast throws.
      return new FragmentOptionalGroupEditBinding((ConstraintLayout) rootView, ogeBottomLayoutId,
          ogeListViewId, ogeNewGroupId, ogeTitleLayoutId);
    }
    // id still holds the value that broke out of the block, so the message names the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
