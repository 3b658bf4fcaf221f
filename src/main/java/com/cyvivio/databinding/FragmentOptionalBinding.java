/*
 * Collects typed references to the eighteen child views of the fragment_optional layout, whose
 * root is a ConstraintLayout. Either inflate overload builds the tree and hands it to bind, which
 * finds each child by id, one after another in a fixed order. bind calls the private constructor
 * only once all eighteen are non-null, and the constructor just stores the references alongside
 * the root returned by getRoot. If any child is absent, bind throws a NullPointerException naming
 * the first absent id in lookup order, and no binding is created.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class FragmentOptionalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Shares its type with the root but is resolved by an id lookup, while rootView is simply the
   * view passed to bind.
   */
  @NonNull
  public final ConstraintLayout clOpTitle;

  @NonNull
  public final View dividerOptional;

  @NonNull
  public final ImageView ivOpSearch;

  @NonNull
  public final LinearLayout llOpTitle;

  @NonNull
  public final ImageView optionalAddId;

  @NonNull
  public final TextView optionalAdditionId;

  @NonNull
  public final LinearLayout optionalBannerLayoutId;

  @NonNull
  public final ImageView optionalEditorId;

  @NonNull
  public final FrameLayout optionalEmptyStockLayoutId;

  /**
   * The view behind this id must be a HorizontalScrollView or a subclass; otherwise the assignment
   * in bind fails with ClassCastException, and the same holds for every other typed field.
   */
  @NonNull
  public final HorizontalScrollView optionalGroupHorRootLayoutId;

  @NonNull
  public final ImageView optionalGroupMoreId;

  @NonNull
  public final LinearLayout optionalGroupRootLayoutId;

  @NonNull
  public final FrameLayout optionalStockAdditionLayoutId;

  @NonNull
  public final FrameLayout optionalStockLayoutId;

  @NonNull
  public final View spaceId;

  @NonNull
  public final TextView tvLoadingId;

  @NonNull
  public final TextView tvOpTitle;

  /**
   * Last in the lookup order, so it is checked only after the other seventeen children have been
   * found.
   */
  @NonNull
  public final ViewSwitcher viewSwitcherId;

  /**
   * The nineteen parameters follow the field order, root first; bind passes its locals in that
   * same order, so reordering one side means reordering the other.
   */
  private FragmentOptionalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOpTitle, @NonNull View dividerOptional,
      @NonNull ImageView ivOpSearch, @NonNull LinearLayout llOpTitle,
      @NonNull ImageView optionalAddId, @NonNull TextView optionalAdditionId,
      @NonNull LinearLayout optionalBannerLayoutId, @NonNull ImageView optionalEditorId,
      @NonNull FrameLayout optionalEmptyStockLayoutId,
      @NonNull HorizontalScrollView optionalGroupHorRootLayoutId,
      @NonNull ImageView optionalGroupMoreId, @NonNull LinearLayout optionalGroupRootLayoutId,
      @NonNull FrameLayout optionalStockAdditionLayoutId,
      @NonNull FrameLayout optionalStockLayoutId, @NonNull View spaceId,
      @NonNull TextView tvLoadingId, @NonNull TextView tvOpTitle,
      @NonNull ViewSwitcher viewSwitcherId) {
    this.rootView = rootView;
    this.clOpTitle = clOpTitle;
    this.dividerOptional = dividerOptional;
    this.ivOpSearch = ivOpSearch;
    this.llOpTitle = llOpTitle;
    this.optionalAddId = optionalAddId;
    this.optionalAdditionId = optionalAdditionId;
    this.optionalBannerLayoutId = optionalBannerLayoutId;
    this.optionalEditorId = optionalEditorId;
    this.optionalEmptyStockLayoutId = optionalEmptyStockLayoutId;
    this.optionalGroupHorRootLayoutId = optionalGroupHorRootLayoutId;
    this.optionalGroupMoreId = optionalGroupMoreId;
    this.optionalGroupRootLayoutId = optionalGroupRootLayoutId;
    this.optionalStockAdditionLayoutId = optionalStockAdditionLayoutId;
    this.optionalStockLayoutId = optionalStockLayoutId;
    this.spaceId = spaceId;
    this.tvLoadingId = tvLoadingId;
    this.tvOpTitle = tvOpTitle;
    this.viewSwitcherId = viewSwitcherId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionalBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment, so the root gets no LayoutParams from
    // a container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; inflating unattached makes the return value
    // the layout root, which bind needs, whereas attaching here would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_optional, parent, false);
    if (attachToParent) {
      // This addView throws NullPointerException when parent is null, so callers passing
      // attachToParent true must also supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionalBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cl_op_title;
      ConstraintLayout clOpTitle = rootView.findViewById(id);
      if (clOpTitle == null) {
        break missingId;
      }

      id = R.id.divider_optional;
      View dividerOptional = rootView.findViewById(id);
      if (dividerOptional == null) {
        break missingId;
      }

      id = R.id.iv_op_search;
      ImageView ivOpSearch = rootView.findViewById(id);
      if (ivOpSearch == null) {
        break missingId;
      }

      id = R.id.ll_op_title;
      LinearLayout llOpTitle = rootView.findViewById(id);
      if (llOpTitle == null) {
        break missingId;
      }

      id = R.id.optional_add_id;
      ImageView optionalAddId = rootView.findViewById(id);
      if (optionalAddId == null) {
        break missingId;
      }

      id = R.id.optional_addition_id;
      TextView optionalAdditionId = rootView.findViewById(id);
      if (optionalAdditionId == null) {
        break missingId;
      }

      id = R.id.optional_banner_layout_id;
      LinearLayout optionalBannerLayoutId = rootView.findViewById(id);
      if (optionalBannerLayoutId == null) {
        break missingId;
      }

      id = R.id.optional_editor_id;
      ImageView optionalEditorId = rootView.findViewById(id);
      if (optionalEditorId == null) {
        break missingId;
      }

      id = R.id.optional_empty_stock_layout_id;
      FrameLayout optionalEmptyStockLayoutId = rootView.findViewById(id);
      if (optionalEmptyStockLayoutId == null) {
        break missingId;
      }

      id = R.id.optional_group_hor_root_layout_id;
      HorizontalScrollView optionalGroupHorRootLayoutId = rootView.findViewById(id);
      if (optionalGroupHorRootLayoutId == null) {
        break missingId;
      }

      id = R.id.optional_group_more_id;
      ImageView optionalGroupMoreId = rootView.findViewById(id);
      if (optionalGroupMoreId == null) {
        break missingId;
      }

      id = R.id.optional_group_root_layout_id;
      LinearLayout optionalGroupRootLayoutId = rootView.findViewById(id);
      if (optionalGroupRootLayoutId == null) {
        break missingId;
      }

      id = R.id.optional_stock_addition_layout_id;
      FrameLayout optionalStockAdditionLayoutId = rootView.findViewById(id);
      if (optionalStockAdditionLayoutId == null) {
        break missingId;
      }

      id = R.id.optional_stock_layout_id;
      FrameLayout optionalStockLayoutId = rootView.findViewById(id);
      if (optionalStockLayoutId == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = rootView.findViewById(id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.tv_loading_id;
      TextView tvLoadingId = rootView.findViewById(id);
      if (tvLoadingId == null) {
        break missingId;
      }

      id = R.id.tv_op_title;
      TextView tvOpTitle = rootView.findViewById(id);
      if (tvOpTitle == null) {
        break missingId;
      }

      id = R.id.view_switcher_id;
      ViewSwitcher viewSwitcherId = rootView.findViewById(id);
      if (viewSwitcherId == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout; a different root class throws ClassCastException
      // after all eighteen lookups have succeeded.
      return new FragmentOptionalBinding((ConstraintLayout) rootView, clOpTitle, dividerOptional,
          ivOpSearch, llOpTitle, optionalAddId, optionalAdditionId, optionalBannerLayoutId,
          optionalEditorId, optionalEmptyStockLayoutId, optionalGroupHorRootLayoutId,
          optionalGroupMoreId, optionalGroupRootLayoutId, optionalStockAdditionLayoutId,
          optionalStockLayoutId, spaceId, tvLoadingId, tvOpTitle, viewSwitcherId);
    }
    // Example: if optional_editor_id and tv_loading_id are both missing, the first seven lookups
    // pass, the eighth breaks out with id set to optional_editor_id, and that is the only name in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
