/*
 * Binds the item_dh_new_notice_list layout to three TextViews for a notice's content, name and
 * rate. inflate loads the layout and passes its root to bind, which finds the TextViews under the
 * root in that order and stores them with the root in final fields. The first one not found stops
 * binding with a NullPointerException naming its resource.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemDhNewNoticeListBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView noticeContentTv;

  @NonNull public final TextView noticeNameTv;

  @NonNull public final TextView noticeRateTv;

  private ItemDhNewNoticeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noticeContentTv, @NonNull TextView noticeNameTv,
      @NonNull TextView noticeRateTv) {
    this.rootView = rootView;
    this.noticeContentTv = noticeContentTv;
    this.noticeNameTv = noticeNameTv;
    this.noticeRateTv = noticeRateTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDhNewNoticeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached and without parent layout params; the caller must
    // add getRoot() to a view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDhNewNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params; addView attaches afterwards and throws on a null
    // parent if attachToParent is true.
    View root = inflater.inflate(R.layout.item_dh_new_notice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDhNewNoticeListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.notice_content_tv;
      TextView noticeContentTv = rootView.findViewById(id);
      if (noticeContentTv == null) {
        break missingId;
      }

      id = R.id.notice_name_tv;
      TextView noticeNameTv = rootView.findViewById(id);
      if (noticeNameTv == null) {
        break missingId;
      }

      id = R.id.notice_rate_tv;
      TextView noticeRateTv = rootView.findViewById(id);
      if (noticeRateTv == null) {
        break missingId;
      }

      return new ItemDhNewNoticeListBinding((ConstraintLayout) rootView, noticeContentTv,
          noticeNameTv, noticeRateTv);
    }
    // If notice_content_tv is found but notice_name_tv is not, id still holds notice_name_tv's id
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
