/*
 * Binds the item_dh_selected_list layout, a ConstraintLayout root with two CardViews, an
 * ImageView, a ShapeableImageView, a ProgressBar, a LinearLayout and six TextViews. inflate loads
 * the layout and passes its root to bind, which looks each child up under the root in field order,
 * keeps them in final fields, and reuses the root itself as itemSelectedRootId. The first child
 * not found stops binding with a NullPointerException naming its resource, so a returned binding
 * has no null view.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemDhSelectedListBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final CardView cardView3;

  @NonNull public final ImageView imageView5;

  /**
   * Same object as rootView; bind takes it from the root instead of by id, so it never appears in
   * the missing-view message.
   */
  @NonNull public final ConstraintLayout itemSelectedRootId;

  @NonNull public final ShapeableImageView livingHeadId;

  @NonNull public final ProgressBar livingHeadMarkId;

  @NonNull public final CardView livingStatusCard;

  @NonNull public final LinearLayout livingStatusRootLayout;

  @NonNull public final TextView livingStatusTimeTv;

  @NonNull public final TextView livingStatusTv;

  @NonNull public final TextView tvFabulousNumber;

  @NonNull public final TextView tvName;

  @NonNull public final TextView tvTime;

  @NonNull public final TextView tvTitle;

  /**
   * Private: instances come only from bind, which supplies every argument non-null.
   */
  private ItemDhSelectedListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView3, @NonNull ImageView imageView5,
      @NonNull ConstraintLayout itemSelectedRootId, @NonNull ShapeableImageView livingHeadId,
      @NonNull ProgressBar livingHeadMarkId, @NonNull CardView livingStatusCard,
      @NonNull LinearLayout livingStatusRootLayout, @NonNull TextView livingStatusTimeTv,
      @NonNull TextView livingStatusTv, @NonNull TextView tvFabulousNumber,
      @NonNull TextView tvName, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardView3 = cardView3;
    this.imageView5 = imageView5;
    this.itemSelectedRootId = itemSelectedRootId;
    this.livingHeadId = livingHeadId;
    this.livingHeadMarkId = livingHeadMarkId;
    this.livingStatusCard = livingStatusCard;
    this.livingStatusRootLayout = livingStatusRootLayout;
    this.livingStatusTimeTv = livingStatusTimeTv;
    this.livingStatusTv = livingStatusTv;
    this.tvFabulousNumber = tvFabulousNumber;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDhSelectedListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root comes back detached and without parent layout params, to be added by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDhSelectedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only supplies layout params; addView then attaches, and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_dh_selected_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDhSelectedListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.cardView3;
      CardView cardView3 = rootView.findViewById(id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only if cardView3 and imageView5 were both found; otherwise the
      // missing-view error comes first.
      ConstraintLayout itemSelectedRootId = (ConstraintLayout) rootView;

      id = R.id.living_head_id;
      // findViewById's generic result is cast on assignment, so a view with this id of another
      // type throws ClassCastException rather than being reported missing.
      ShapeableImageView livingHeadId = rootView.findViewById(id);
      if (livingHeadId == null) {
        break missingId;
      }

      id = R.id.living_head_mark_id;
      ProgressBar livingHeadMarkId = rootView.findViewById(id);
      if (livingHeadMarkId == null) {
        break missingId;
      }

      id = R.id.living_status_card;
      CardView livingStatusCard = rootView.findViewById(id);
      if (livingStatusCard == null) {
        break missingId;
      }

      id = R.id.living_status_root_layout;
      LinearLayout livingStatusRootLayout = rootView.findViewById(id);
      if (livingStatusRootLayout == null) {
        break missingId;
      }

      id = R.id.living_status_time_tv;
      TextView livingStatusTimeTv = rootView.findViewById(id);
      if (livingStatusTimeTv == null) {
        break missingId;
      }

      id = R.id.living_status_tv;
      TextView livingStatusTv = rootView.findViewById(id);
      if (livingStatusTv == null) {
        break missingId;
      }

      id = R.id.tv_fabulous_number;
      TextView tvFabulousNumber = rootView.findViewById(id);
      if (tvFabulousNumber == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and itemSelectedRootId are the same ConstraintLayout, so getRoot() and
      // itemSelectedRootId return one view.
      return new ItemDhSelectedListBinding((ConstraintLayout) rootView, cardView3, imageView5,
          itemSelectedRootId, livingHeadId, livingHeadMarkId, livingStatusCard,
          livingStatusRootLayout, livingStatusTimeTv, livingStatusTv, tvFabulousNumber, tvName,
          tvTime, tvTitle);
    }
    // id holds the lookup that broke out: if every view up to tv_name is found but tv_name is not,
    // the message names tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
