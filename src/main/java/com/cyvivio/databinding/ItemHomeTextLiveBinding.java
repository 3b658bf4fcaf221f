/*
 * Gives typed access to the views of the item_home_text_live layout, so callers need no
 * findViewById calls of their own. Both inflate methods inflate the layout and pass its root to
 * bind. bind looks up each required child by id in a fixed order and builds the binding only when
 * every lookup succeeds; otherwise it throws a NullPointerException naming the id that failed. The
 * root view fills two fields, rootView and homeLivingRootLayoutId, and no field changes after
 * construction.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.DashLineView;
import com.cyvivio.app.widget.ReplaceHtmlTextView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemHomeTextLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbRemindMore;

  @NonNull
  public final CardView cvLabelName;

  @NonNull
  public final DashLineView dashedLine;

  /**
   * bind fills this from the root view itself, not from a child lookup, so it and getRoot refer to
   * the same object.
   */
  @NonNull
  public final ConstraintLayout homeLivingRootLayoutId;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ReplaceHtmlTextView livingContentId;

  @NonNull
  public final ConstraintLayout livingContentLayoutId;

  @NonNull
  public final ShapeableImageView livingHeadId;

  @NonNull
  public final ProgressBar livingHeadMarkId;

  @NonNull
  public final TextView livingTextRemindId;

  @NonNull
  public final TextView livingTimeId;

  @NonNull
  public final TextView livingTitleId;

  @NonNull
  public final ConstraintLayout remindLayout;

  @NonNull
  public final TextView tvLabelName;

  /**
   * Private, so instances come only from bind, which has already checked every child argument for
   * null.
   */
  private ItemHomeTextLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbRemindMore, @NonNull CardView cvLabelName,
      @NonNull DashLineView dashedLine, @NonNull ConstraintLayout homeLivingRootLayoutId,
      @NonNull ImageView imageView3, @NonNull ReplaceHtmlTextView livingContentId,
      @NonNull ConstraintLayout livingContentLayoutId, @NonNull ShapeableImageView livingHeadId,
      @NonNull ProgressBar livingHeadMarkId, @NonNull TextView livingTextRemindId,
      @NonNull TextView livingTimeId, @NonNull TextView livingTitleId,
      @NonNull ConstraintLayout remindLayout, @NonNull TextView tvLabelName) {
    this.rootView = rootView;
    this.cbRemindMore = cbRemindMore;
    this.cvLabelName = cvLabelName;
    this.dashedLine = dashedLine;
    this.homeLivingRootLayoutId = homeLivingRootLayoutId;
    this.imageView3 = imageView3;
    this.livingContentId = livingContentId;
    this.livingContentLayoutId = livingContentLayoutId;
    this.livingHeadId = livingHeadId;
    this.livingHeadMarkId = livingHeadMarkId;
    this.livingTextRemindId = livingTextRemindId;
    this.livingTimeId = livingTimeId;
    this.livingTitleId = livingTitleId;
    this.remindLayout = remindLayout;
    this.tvLabelName = tvLabelName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTextLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTextLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent still supplies layout params but the
    // returned view is the item root, not the parent; attaching is done by addView below. If
    // attachToParent is true with a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_home_text_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTextLiveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores its id before the lookup, so id always holds the id of the check that broke
    // out. Example: cb_remind_more is found but cv_label_name is not, so the break leaves id equal
    // to R.id.cv_label_name and the message names that view.
    missingId: {
      id = R.id.cb_remind_more;
      CheckBox cbRemindMore = rootView.findViewById(id);
      if (cbRemindMore == null) {
        break missingId;
      }

      id = R.id.cv_label_name;
      CardView cvLabelName = rootView.findViewById(id);
      if (cvLabelName == null) {
        break missingId;
      }

      id = R.id.dashed_line;
      DashLineView dashedLine = rootView.findViewById(id);
      if (dashedLine == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, so it needs no null check; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout homeLivingRootLayoutId = (ConstraintLayout) rootView;

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.living_content_id;
      ReplaceHtmlTextView livingContentId = rootView.findViewById(id);
      if (livingContentId == null) {
        break missingId;
      }

      id = R.id.living_content_layout_id;
      ConstraintLayout livingContentLayoutId = rootView.findViewById(id);
      if (livingContentLayoutId == null) {
        break missingId;
      }

      id = R.id.living_head_id;
      ShapeableImageView livingHeadId = rootView.findViewById(id);
      if (livingHeadId == null) {
        break missingId;
      }

      id = R.id.living_head_mark_id;
      ProgressBar livingHeadMarkId = rootView.findViewById(id);
      if (livingHeadMarkId == null) {
        break missingId;
      }

      id = R.id.living_text_remind_id;
      TextView livingTextRemindId = rootView.findViewById(id);
      if (livingTextRemindId == null) {
        break missingId;
      }

      id = R.id.living_time_id;
      TextView livingTimeId = rootView.findViewById(id);
      if (livingTimeId == null) {
        break missingId;
      }

      id = R.id.living_title_id;
      TextView livingTitleId = rootView.findViewById(id);
      if (livingTitleId == null) {
        break missingId;
      }

      id = R.id.remind_layout;
      ConstraintLayout remindLayout = rootView.findViewById(id);
      if (remindLayout == null) {
        break missingId;
      }

      id = R.id.tv_label_name;
      TextView tvLabelName = rootView.findViewById(id);
      if (tvLabelName == null) {
        break missingId;
      }

      // Reached only after all thirteen child lookups have returned views. The root goes in twice,
      // as rootView and as homeLivingRootLayoutId.
      return new ItemHomeTextLiveBinding((ConstraintLayout) rootView, cbRemindMore, cvLabelName,
          dashedLine, homeLivingRootLayoutId, imageView3, livingContentId, livingContentLayoutId,
          livingHeadId, livingHeadMarkId, livingTextRemindId, livingTimeId, livingTitleId,
          remindLayout, tvLabelName);
    }
    // Converts the numeric id into its full resource name for the message; getResourceName throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
