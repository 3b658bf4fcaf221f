/*
 * Binds the activity_new_optional_edit layout, whose RelativeLayout root contains seven looked-up
 * views: two radio buttons, a radio group, a divider, a view switcher and two frame containers.
 * inflate creates the tree and hands it to bind, which resolves every view by id in declaration
 * order. bind then either builds the binding or throws an exception naming the first id that is
 * absent. Because the constructor is private and the fields are final, a returned binding always
 * holds all seven references.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ActivityNewOptionalEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout optionalEditGroupContainerId;

  @NonNull
  public final RadioButton optionalEditGroupId;

  @NonNull
  public final FrameLayout optionalEditListContainerId;

  @NonNull
  public final RadioButton optionalEditListId;

  @NonNull
  public final View optionalTabDivider;

  @NonNull
  public final RadioGroup optionalTabLayoutId;

  @NonNull
  public final ViewSwitcher optionalViewSwitcherId;

  /**
   * Only bind calls this. It assigns each argument to its field without any checks of its own.
   */
  private ActivityNewOptionalEditBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout optionalEditGroupContainerId, @NonNull RadioButton optionalEditGroupId,
      @NonNull FrameLayout optionalEditListContainerId, @NonNull RadioButton optionalEditListId,
      @NonNull View optionalTabDivider, @NonNull RadioGroup optionalTabLayoutId,
      @NonNull ViewSwitcher optionalViewSwitcherId) {
    this.rootView = rootView;
    this.optionalEditGroupContainerId = optionalEditGroupContainerId;
    this.optionalEditGroupId = optionalEditGroupId;
    this.optionalEditListContainerId = optionalEditListContainerId;
    this.optionalEditListId = optionalEditListId;
    this.optionalTabDivider = optionalTabDivider;
    this.optionalTabLayoutId = optionalTabLayoutId;
    this.optionalViewSwitcherId = optionalViewSwitcherId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewOptionalEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewOptionalEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. With a non-null parent, the root's layout params are generated
    // from that parent, and attachment is done separately below.
    View root = inflater.inflate(R.layout.activity_new_optional_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first absent view. For example, if the two group lookups succeed but
   * optional_edit_list_container_id is missing, the break leaves id equal to that third id and the
   * message names it. Later ids are never searched, so only one missing view is reported even when
   * several are absent.
   */
  @NonNull
  public static ActivityNewOptionalEditBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block takes the place of a flag: break jumps to the code after the block. Java's
    // definite-assignment rules accept the read of id there because every break follows an
    // assignment to it.
    missingId: {
      id = R.id.optional_edit_group_container_id;
      FrameLayout optionalEditGroupContainerId = rootView.findViewById(id);
      if (optionalEditGroupContainerId == null) {
        break missingId;
      }

      id = R.id.optional_edit_group_id;
      RadioButton optionalEditGroupId = rootView.findViewById(id);
      if (optionalEditGroupId == null) {
        break missingId;
      }

      id = R.id.optional_edit_list_container_id;
      FrameLayout optionalEditListContainerId = rootView.findViewById(id);
      if (optionalEditListContainerId == null) {
        break missingId;
      }

      id = R.id.optional_edit_list_id;
      RadioButton optionalEditListId = rootView.findViewById(id);
      if (optionalEditListId == null) {
        break missingId;
      }

      id = R.id.optional_tab_divider;
      View optionalTabDivider = rootView.findViewById(id);
      if (optionalTabDivider == null) {
        break missingId;
      }

      id = R.id.optional_tab_layout_id;
      RadioGroup optionalTabLayoutId = rootView.findViewById(id);
      if (optionalTabLayoutId == null) {
        break missingId;
      }

      id = R.id.optional_view_switcher_id;
      ViewSwitcher optionalViewSwitcherId = rootView.findViewById(id);
      if (optionalViewSwitcherId == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException after all lookups have passed.
      return new ActivityNewOptionalEditBinding((RelativeLayout) rootView,
          optionalEditGroupContainerId, optionalEditGroupId, optionalEditListContainerId,
          optionalEditListId, optionalTabDivider, optionalTabLayoutId, optionalViewSwitcherId);
    }
    // Resolves the id that caused the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
