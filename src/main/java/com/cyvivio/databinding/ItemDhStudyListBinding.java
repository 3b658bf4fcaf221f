/*
 * Holds typed references to the views of the item_dh_study_list layout so callers reach each child
 * without repeated lookups. Both inflate methods end in bind, and callers may also call bind on a
 * view they inflated themselves. bind finds fifteen child views by id and passes them with the
 * root to the private constructor. All references are final and set once, so an instance stays
 * tied to the view tree it was built from. If any expected view is absent, no partial binding is
 * returned; bind throws a NullPointerException naming that id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.ReplaceHtmlTextView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemDhStudyListBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which returns it typed as the layout's
   * ConstraintLayout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView bottomLivingHeadId;

  @NonNull
  public final TextView bottomTvName;

  @NonNull
  public final CardView cardLiveImg;

  @NonNull
  public final ConstraintLayout clLiveState;

  @NonNull
  public final ImageView ivGddLnImg;

  @NonNull
  public final ShapeableImageView livingHeadId;

  @NonNull
  public final ProgressBar livingHeadMarkId;

  @NonNull
  public final LinearLayout livingStatusRootLayout;

  @NonNull
  public final TextView livingStatusTv;

  @NonNull
  public final TextView tvFabulousNumber;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ReplaceHtmlTextView tvSubTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View because bind looks it up without a cast, so any view type under that id
   * is accepted.
   */
  @NonNull
  public final View view2;

  /**
   * Private, so instances come only from bind, which passes a found, non-null view for every
   * argument.
   */
  private ItemDhStudyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView bottomLivingHeadId, @NonNull TextView bottomTvName,
      @NonNull CardView cardLiveImg, @NonNull ConstraintLayout clLiveState,
      @NonNull ImageView ivGddLnImg, @NonNull ShapeableImageView livingHeadId,
      @NonNull ProgressBar livingHeadMarkId, @NonNull LinearLayout livingStatusRootLayout,
      @NonNull TextView livingStatusTv, @NonNull TextView tvFabulousNumber,
      @NonNull TextView tvName, @NonNull ReplaceHtmlTextView tvSubTitle, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull View view2) {
    this.rootView = rootView;
    this.bottomLivingHeadId = bottomLivingHeadId;
    this.bottomTvName = bottomTvName;
    this.cardLiveImg = cardLiveImg;
    this.clLiveState = clLiveState;
    this.ivGddLnImg = ivGddLnImg;
    this.livingHeadId = livingHeadId;
    this.livingHeadMarkId = livingHeadMarkId;
    this.livingStatusRootLayout = livingStatusRootLayout;
    this.livingStatusTv = livingStatusTv;
    this.tvFabulousNumber = tvFabulousNumber;
    this.tvName = tvName;
    this.tvSubTitle = tvSubTitle;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDhStudyListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDhStudyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, even when attachToParent is true, so the value
    // returned is the layout's own root rather than the parent. A given parent still lets the
    // inflater build matching layout params for the root.
    View root = inflater.inflate(R.layout.item_dh_study_list, parent, false);
    if (attachToParent) {
      // Attaching after inflation gives the same tree as letting the inflater attach. A true flag
      // needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDhStudyListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step sets id before its null check, so at a break id still holds the failing id. For
    // example, if tv_name is absent, the first ten lookups succeed and id equals R.id.tv_name when
    // control reaches the throw.
    missingId: {
      id = R.id.bottom_living_head_id;
      // findViewById searches rootView and its descendants. The cast throws ClassCastException if
      // the id belongs to a view of another type, and the null checks do not catch that case.
      ShapeableImageView bottomLivingHeadId = (ShapeableImageView) rootView.findViewById(id);
      if (bottomLivingHeadId == null) {
        break missingId;
      }

      id = R.id.bottom_tv_name;
      TextView bottomTvName = (TextView) rootView.findViewById(id);
      if (bottomTvName == null) {
        break missingId;
      }

      id = R.id.card_live_img;
      CardView cardLiveImg = (CardView) rootView.findViewById(id);
      if (cardLiveImg == null) {
        break missingId;
      }

      id = R.id.cl_live_state;
      ConstraintLayout clLiveState = (ConstraintLayout) rootView.findViewById(id);
      if (clLiveState == null) {
        break missingId;
      }

      id = R.id.iv_gdd_ln_img;
      ImageView ivGddLnImg = (ImageView) rootView.findViewById(id);
      if (ivGddLnImg == null) {
        break missingId;
      }

      id = R.id.living_head_id;
      ShapeableImageView livingHeadId = (ShapeableImageView) rootView.findViewById(id);
      if (livingHeadId == null) {
        break missingId;
      }

      id = R.id.living_head_mark_id;
      ProgressBar livingHeadMarkId = (ProgressBar) rootView.findViewById(id);
      if (livingHeadMarkId == null) {
        break missingId;
      }

      id = R.id.living_status_root_layout;
      LinearLayout livingStatusRootLayout = (LinearLayout) rootView.findViewById(id);
      if (livingStatusRootLayout == null) {
        break missingId;
      }

      id = R.id.living_status_tv;
      TextView livingStatusTv = (TextView) rootView.findViewById(id);
      if (livingStatusTv == null) {
        break missingId;
      }

      id = R.id.tv_fabulous_number;
      TextView tvFabulousNumber = (TextView) rootView.findViewById(id);
      if (tvFabulousNumber == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      ReplaceHtmlTextView tvSubTitle = (ReplaceHtmlTextView) rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a ConstraintLayout
      // fails here with ClassCastException rather than with the missing-view error.
      return new ItemDhStudyListBinding((ConstraintLayout) rootView, bottomLivingHeadId,
          bottomTvName, cardLiveImg, clLiveState, ivGddLnImg, livingHeadId, livingHeadMarkId,
          livingStatusRootLayout, livingStatusTv, tvFabulousNumber, tvName, tvSubTitle, tvTime,
          tvTitle, view2);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
