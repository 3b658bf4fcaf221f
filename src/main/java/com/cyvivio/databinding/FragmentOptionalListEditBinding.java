/*
 * Binds the fragment_optional_list_edit layout to ten public view fields under a ConstraintLayout
 * root, including a CheckBox, a DragSortListView and a ScrollTabView from the app's widget
 * package. inflate builds the tree from the layout resource and passes its root to bind. bind
 * resolves nine child ids in field order, stops at the first one that is absent and throws with
 * its resource name. The tenth field, optionalRootLayoutId, is not looked up at all but is the
 * root view itself, so it and getRoot return the same object.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.ScrollTabView;
import com.cyvivio.app.widget.drag.DragSortListView;

public final class FragmentOptionalListEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox chkCheckAll;

  @NonNull
  public final TextView chooseAllId;

  @NonNull
  public final DragSortListView livOptional;

  @NonNull
  public final TextView modifyGroupId;

  @NonNull
  public final RelativeLayout optionalListBottomLayoutId;

  @NonNull
  public final FrameLayout optionalListTitleLayoutId;

  /**
   * Bound to the root itself rather than found by id, so the root's own id in the layout plays no
   * part in binding.
   */
  @NonNull
  public final ConstraintLayout optionalRootLayoutId;

  @NonNull
  public final ScrollTabView optionalScrollTabViewId;

  @NonNull
  public final TextView tvOptionNoData;

  @NonNull
  public final TextView txtDelete;

  /**
   * Stores the references without checks; bind has already rejected every null before calling
   * this.
   */
  private FragmentOptionalListEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox chkCheckAll, @NonNull TextView chooseAllId,
      @NonNull DragSortListView livOptional, @NonNull TextView modifyGroupId,
      @NonNull RelativeLayout optionalListBottomLayoutId,
      @NonNull FrameLayout optionalListTitleLayoutId,
      @NonNull ConstraintLayout optionalRootLayoutId,
      @NonNull ScrollTabView optionalScrollTabViewId, @NonNull TextView tvOptionNoData,
      @NonNull TextView txtDelete) {
    this.rootView = rootView;
    this.chkCheckAll = chkCheckAll;
    this.chooseAllId = chooseAllId;
    this.livOptional = livOptional;
    this.modifyGroupId = modifyGroupId;
    this.optionalListBottomLayoutId = optionalListBottomLayoutId;
    this.optionalListTitleLayoutId = optionalListTitleLayoutId;
    this.optionalRootLayoutId = optionalRootLayoutId;
    this.optionalScrollTabViewId = optionalScrollTabViewId;
    this.tvOptionNoData = tvOptionNoData;
    this.txtDelete = txtDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionalListEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionalListEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching is left to addView, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_optional_list_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionalListEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // After a break, id still holds the value assigned just before the failed lookup, and that is
    // the id the message below reports.
    missingId: {
      id = R.id.chk_check_all;
      CheckBox chkCheckAll = rootView.findViewById(id);
      if (chkCheckAll == null) {
        break missingId;
      }

      id = R.id.choose_all_id;
      TextView chooseAllId = rootView.findViewById(id);
      if (chooseAllId == null) {
        break missingId;
      }

      id = R.id.liv_optional;
      DragSortListView livOptional = rootView.findViewById(id);
      if (livOptional == null) {
        break missingId;
      }

      id = R.id.modify_group_id;
      TextView modifyGroupId = rootView.findViewById(id);
      if (modifyGroupId == null) {
        break missingId;
      }

      id = R.id.optional_list_bottom_layout_id;
      RelativeLayout optionalListBottomLayoutId = rootView.findViewById(id);
      if (optionalListBottomLayoutId == null) {
        break missingId;
      }

      id = R.id.optional_list_title_layout_id;
      FrameLayout optionalListTitleLayoutId = rootView.findViewById(id);
      if (optionalListTitleLayoutId == null) {
        break missingId;
      }

      // This cast runs before the last three lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, even when later ids are also missing.
      ConstraintLayout optionalRootLayoutId = (ConstraintLayout) rootView;

      id = R.id.optionalScrollTabViewId;
      ScrollTabView optionalScrollTabViewId = rootView.findViewById(id);
      if (optionalScrollTabViewId == null) {
        break missingId;
      }

      id = R.id.tv_option_no_data;
      TextView tvOptionNoData = rootView.findViewById(id);
      if (tvOptionNoData == null) {
        break missingId;
      }

      id = R.id.txt_delete;
      TextView txtDelete = rootView.findViewById(id);
      if (txtDelete == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, so rootView and optionalRootLayoutId refer
      // to one object.
      return new FragmentOptionalListEditBinding((ConstraintLayout) rootView, chkCheckAll,
          chooseAllId, livOptional, modifyGroupId, optionalListBottomLayoutId,
          optionalListTitleLayoutId, optionalRootLayoutId, optionalScrollTabViewId, tvOptionNoData,
          txtDelete);
    }
    // getResourceName gives the package:type/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
