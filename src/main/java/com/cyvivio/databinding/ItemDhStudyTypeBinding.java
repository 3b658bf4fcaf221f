/*
 * Binds the five child views of the item_dh_study_type layout to final fields through one
 * inflate-then-bind path. Either inflate method produces the root and hands it to bind, which
 * looks up each child by id and builds the instance only if all are found.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemDhStudyTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardLiveImg;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CardView typeCardLayout;

  /**
   * cardLiveImg and typeCardLayout are both CardViews, so only their different ids keep the two
   * apart.
   */
  private ItemDhStudyTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardLiveImg, @NonNull ImageView ivImg, @NonNull TextView tvContent,
      @NonNull TextView tvTitle, @NonNull CardView typeCardLayout) {
    this.rootView = rootView;
    this.cardLiveImg = cardLiveImg;
    this.ivImg = ivImg;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.typeCardLayout = typeCardLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDhStudyTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDhStudyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A parent only shapes the root's layout params, and any
    // requested attachment happens below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dh_study_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDhStudyTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // If iv_img is absent, the card_live_img lookup passes, id is set to R.id.iv_img, and the
    // break carries that id to the exception.
    missingId: {
      id = R.id.card_live_img;
      CardView cardLiveImg = (CardView) rootView.findViewById(id);
      if (cardLiveImg == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = (ImageView) rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.type_card_layout;
      CardView typeCardLayout = (CardView) rootView.findViewById(id);
      if (typeCardLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups return non-null. The root cast fails with
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemDhStudyTypeBinding((ConstraintLayout) rootView, cardLiveImg, ivImg, tvContent,
          tvTitle, typeCardLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
