/*
 * Inflates or wraps the item_app_title_no_bg layout: a LinearLayout root holding a FrameLayout
 * back button, an ImageView back icon, a right-hand TextView, a spacer, a divider and a center
 * title. The inflate overloads build the tree and pass it to bind. bind looks up each child by ID
 * in order and constructs the binding only when every one is found; otherwise it throws, naming
 * the first missing ID. titleLayoutId is the root itself, so it and getRoot return the same view.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemAppTitleNoBgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View spaceId;

  /**
   * Refers to the same LinearLayout as rootView. It is filled from the root in bind, not from a
   * lookup.
   */
  @NonNull
  public final LinearLayout titleLayoutId;

  @NonNull
  public final View tvAppTitleDivider;

  @NonNull
  public final TextView tvCenterTitle;

  private ItemAppTitleNoBgBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout btnBack,
      @NonNull TextView btnRight, @NonNull ImageView ivBack, @NonNull View spaceId,
      @NonNull LinearLayout titleLayoutId, @NonNull View tvAppTitleDivider,
      @NonNull TextView tvCenterTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRight = btnRight;
    this.ivBack = ivBack;
    this.spaceId = spaceId;
    this.titleLayoutId = titleLayoutId;
    this.tvAppTitleDivider = tvAppTitleDivider;
    this.tvCenterTitle = tvCenterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppTitleNoBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppTitleNoBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root, which bind expects, rather than
    // the parent. Attachment happens below only when requested, and it requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_app_title_no_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppTitleNoBgBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the constructor and falls through to the throw, with id holding the last value
    // assigned. So if iv_back is missing, the message reports that ID's resource name, and the
    // remaining views are never checked.
    missingId: {
      id = R.id.btn_back;
      FrameLayout btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      // This id comes from com.dhuo.zgzbzn.R, not com.cyvivio.R like the others. The view is still
      // looked up inside this layout's hierarchy.
      id = com.dhuo.zgzbzn.R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = rootView.findViewById(id);
      if (spaceId == null) {
        break missingId;
      }

      // Taken from the root by cast, so there is no null check and no missing-ID case here. Only a
      // root of another type fails, with a ClassCastException.
      LinearLayout titleLayoutId = (LinearLayout) rootView;

      id = R.id.tv_app_title_divider;
      View tvAppTitleDivider = rootView.findViewById(id);
      if (tvAppTitleDivider == null) {
        break missingId;
      }

      id = R.id.tv_center_title;
      TextView tvCenterTitle = rootView.findViewById(id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      return new ItemAppTitleNoBgBinding((LinearLayout) rootView, btnBack, btnRight, ivBack, spaceId,
          titleLayoutId, tvAppTitleDivider, tvCenterTitle);
    }
    // Only a break reaches this line. The resolved name pinpoints the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
