/*
 * Wraps the activity_user_info layout, exposing nine views found below its ConstraintLayout root.
 * The inflate overloads create the tree and delegate to bind, which is the single place instances
 * are built. bind checks each id in a fixed sequence and throws on the first gap, so a binding
 * never holds a null field. One field is typed as the Material ShapeableImageView and two as
 * LinearLayout, so the layout must use those classes at those ids.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityUserInfoBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot hands it out, and the nine public fields are all
   * descendants of it or the root itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Because findViewById's return type is inferred from this declared type, a view of another
   * class at iv_head_icon fails with ClassCastException at lookup rather than with the
   * missing-view exception.
   */
  @NonNull
  public final ShapeableImageView ivHeadIcon;

  @NonNull
  public final ImageView ivHeadIconMoreId;

  @NonNull
  public final ConstraintLayout layoutHead;

  /**
   * Declared as LinearLayout, unlike the ConstraintLayout rows for password and phone, so each id
   * must match the class used in the layout.
   */
  @NonNull
  public final LinearLayout layoutNickname;

  @NonNull
  public final ConstraintLayout layoutPassword;

  @NonNull
  public final ConstraintLayout layoutPhone;

  @NonNull
  public final LinearLayout layoutTopPartId;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPhone;

  private ActivityUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivHeadIcon, @NonNull ImageView ivHeadIconMoreId,
      @NonNull ConstraintLayout layoutHead, @NonNull LinearLayout layoutNickname,
      @NonNull ConstraintLayout layoutPassword, @NonNull ConstraintLayout layoutPhone,
      @NonNull LinearLayout layoutTopPartId, @NonNull TextView tvNickname,
      @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.ivHeadIcon = ivHeadIcon;
    this.ivHeadIconMoreId = ivHeadIconMoreId;
    this.layoutHead = layoutHead;
    this.layoutNickname = layoutNickname;
    this.layoutPassword = layoutPassword;
    this.layoutPhone = layoutPhone;
    this.layoutTopPartId = layoutTopPartId;
    this.tvNickname = tvNickname;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and no attachment, leaving the root without parent-derived layout
    // params until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned View is the layout root bind expects; a true here
    // would return parent instead. Attaching afterwards through addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then named in the exception.
    int id;
    // Nine lookups in order; for example, if layout_password is absent, the three earlier lookups
    // succeed, the fourth breaks out, and the remaining five ids are never searched.
    missingId: {
      id = R.id.iv_head_icon;
      ShapeableImageView ivHeadIcon = rootView.findViewById(id);
      if (ivHeadIcon == null) {
        break missingId;
      }

      id = R.id.iv_head_icon_more_id;
      ImageView ivHeadIconMoreId = rootView.findViewById(id);
      if (ivHeadIconMoreId == null) {
        break missingId;
      }

      id = R.id.layout_head;
      ConstraintLayout layoutHead = rootView.findViewById(id);
      if (layoutHead == null) {
        break missingId;
      }

      id = R.id.layout_nickname;
      LinearLayout layoutNickname = rootView.findViewById(id);
      if (layoutNickname == null) {
        break missingId;
      }

      id = R.id.layout_password;
      ConstraintLayout layoutPassword = rootView.findViewById(id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      ConstraintLayout layoutPhone = rootView.findViewById(id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.layout_top_part_id;
      LinearLayout layoutTopPartId = rootView.findViewById(id);
      if (layoutTopPartId == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      // Only reached when all nine lookups returned non-null; the root cast fails if the layout's
      // top view is not a ConstraintLayout.
      return new ActivityUserInfoBinding((ConstraintLayout) rootView, ivHeadIcon,
          ivHeadIconMoreId, layoutHead, layoutNickname, layoutPassword, layoutPhone,
          layoutTopPartId, tvNickname, tvPhone);
    }
    // id still holds the failing lookup, since each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
