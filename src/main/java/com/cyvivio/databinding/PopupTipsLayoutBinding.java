/*
 * Holds typed references into the popup_tips_layout tree, which has a FrameLayout root. Those
 * references are one ImageView, one TipsRelativeLayout and four TextViews. Both inflate overloads
 * create the tree and then call bind. bind resolves the six ids in a fixed order and either builds
 * the instance or throws naming the first id it could not find. The fields are final and set once
 * in the private constructor, so a binding always reflects the tree it was bound to.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.TipsRelativeLayout;

public final class PopupTipsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivHeadIcon;

  @NonNull
  public final TipsRelativeLayout popRootLayout;

  @NonNull
  public final TextView subTitleId;

  @NonNull
  public final TextView titleId;

  @NonNull
  public final TextView tvAppNameId;

  @NonNull
  public final TextView tvTimeId;

  private PopupTipsLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivHeadIcon,
      @NonNull TipsRelativeLayout popRootLayout, @NonNull TextView subTitleId,
      @NonNull TextView titleId, @NonNull TextView tvAppNameId, @NonNull TextView tvTimeId) {
    this.rootView = rootView;
    this.ivHeadIcon = ivHeadIcon;
    this.popRootLayout = popRootLayout;
    this.subTitleId = subTitleId;
    this.titleId = titleId;
    this.tvAppNameId = tvAppNameId;
    this.tvTimeId = tvTimeId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred here, so the parent only provides layout parameters. Passing
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.popup_tips_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTipsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so after a break it still holds the view that was
    // missing. Example: a tree lacking only tv_app_name_id passes the first four checks, breaks at
    // the fifth, and never searches tv_time_id.
    missingId: {
      id = R.id.iv_head_icon;
      ImageView ivHeadIcon = rootView.findViewById(id);
      if (ivHeadIcon == null) {
        break missingId;
      }

      id = R.id.pop_root_layout;
      // findViewById's result is assigned to TipsRelativeLayout here. A view with this id but of
      // another class therefore throws ClassCastException rather than giving null.
      TipsRelativeLayout popRootLayout = rootView.findViewById(id);
      if (popRootLayout == null) {
        break missingId;
      }

      id = R.id.sub_title_id;
      TextView subTitleId = rootView.findViewById(id);
      if (subTitleId == null) {
        break missingId;
      }

      id = R.id.title_id;
      TextView titleId = rootView.findViewById(id);
      if (titleId == null) {
        break missingId;
      }

      id = R.id.tv_app_name_id;
      TextView tvAppNameId = rootView.findViewById(id);
      if (tvAppNameId == null) {
        break missingId;
      }

      id = R.id.tv_time_id;
      TextView tvTimeId = rootView.findViewById(id);
      if (tvTimeId == null) {
        break missingId;
      }

      return new PopupTipsLayoutBinding((FrameLayout) rootView, ivHeadIcon, popRootLayout,
          subTitleId, titleId, tvAppNameId, tvTimeId);
    }
    // getResourceName turns the integer id into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
