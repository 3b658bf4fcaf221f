/*
 * Binds the item_dh_home_hot_live_new layout, a CardView root holding three images, a progress
 * bar, a status LinearLayout, a RecyclerView and six TextViews. inflate loads the layout and
 * passes its root to bind, which takes the root as cardRoot and then looks each child up under it
 * in field order, keeping all of them in final fields. The first child not found stops binding
 * with a NullPointerException naming its resource, so a returned binding never has a null view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemDhHomeHotLiveNewBinding implements ViewBinding {
  @NonNull private final CardView rootView;

  /**
   * Same object as rootView: bind takes it from the root rather than by id lookup, so it can never
   * be the missing view.
   */
  @NonNull public final CardView cardRoot;

  @NonNull public final ImageView ivImg;

  @NonNull public final ImageView ivPlay;

  @NonNull public final ImageView ivPlayback;

  @NonNull public final ProgressBar livingHeadMarkId;

  @NonNull public final LinearLayout rightLayoutStatusId;

  @NonNull public final RecyclerView rvReservationMember;

  @NonNull public final TextView tvLiveStatus;

  @NonNull public final TextView tvLiveTime;

  @NonNull public final TextView tvMake;

  @NonNull public final TextView tvReservationStatus;

  @NonNull public final TextView tvStatusInfo;

  @NonNull public final TextView tvTitle;

  private ItemDhHomeHotLiveNewBinding(@NonNull CardView rootView, @NonNull CardView cardRoot,
      @NonNull ImageView ivImg, @NonNull ImageView ivPlay, @NonNull ImageView ivPlayback,
      @NonNull ProgressBar livingHeadMarkId, @NonNull LinearLayout rightLayoutStatusId,
      @NonNull RecyclerView rvReservationMember, @NonNull TextView tvLiveStatus,
      @NonNull TextView tvLiveTime, @NonNull TextView tvMake, @NonNull TextView tvReservationStatus,
      @NonNull TextView tvStatusInfo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.ivImg = ivImg;
    this.ivPlay = ivPlay;
    this.ivPlayback = ivPlayback;
    this.livingHeadMarkId = livingHeadMarkId;
    this.rightLayoutStatusId = rightLayoutStatusId;
    this.rvReservationMember = rvReservationMember;
    this.tvLiveStatus = tvLiveStatus;
    this.tvLiveTime = tvLiveTime;
    this.tvMake = tvMake;
    this.tvReservationStatus = tvReservationStatus;
    this.tvStatusInfo = tvStatusInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDhHomeHotLiveNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is detached and receives no parent layout params, so add getRoot() to a
    // container yourself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDhHomeHotLiveNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only supplies layout params; addView then attaches, and a true
    // attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.item_dh_home_hot_live_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDhHomeHotLiveNewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // This cast happens before any lookup and outside the null checks, so a root that is not a
      // CardView throws ClassCastException instead of the missing-view error.
      CardView cardRoot = (CardView) rootView;

      // The twelve lookups run in this order and stop at the first null, so a layout lacking both
      // tv_make and tv_title reports only tv_make.
      id = R.id.iv_img;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_playback;
      ImageView ivPlayback = rootView.findViewById(id);
      if (ivPlayback == null) {
        break missingId;
      }

      id = R.id.living_head_mark_id;
      ProgressBar livingHeadMarkId = rootView.findViewById(id);
      if (livingHeadMarkId == null) {
        break missingId;
      }

      id = R.id.right_layout_status_id;
      LinearLayout rightLayoutStatusId = rootView.findViewById(id);
      if (rightLayoutStatusId == null) {
        break missingId;
      }

      id = R.id.rv_reservation_member;
      RecyclerView rvReservationMember = rootView.findViewById(id);
      if (rvReservationMember == null) {
        break missingId;
      }

      id = R.id.tv_live_status;
      TextView tvLiveStatus = rootView.findViewById(id);
      if (tvLiveStatus == null) {
        break missingId;
      }

      id = R.id.tv_live_time;
      TextView tvLiveTime = rootView.findViewById(id);
      if (tvLiveTime == null) {
        break missingId;
      }

      id = R.id.tv_make;
      TextView tvMake = rootView.findViewById(id);
      if (tvMake == null) {
        break missingId;
      }

      id = R.id.tv_reservation_status;
      TextView tvReservationStatus = rootView.findViewById(id);
      if (tvReservationStatus == null) {
        break missingId;
      }

      id = R.id.tv_status_info;
      TextView tvStatusInfo = rootView.findViewById(id);
      if (tvStatusInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and cardRoot are passed as the same CardView, so getRoot() and cardRoot return
      // one view.
      return new ItemDhHomeHotLiveNewBinding((CardView) rootView, cardRoot, ivImg, ivPlay,
          ivPlayback, livingHeadMarkId, rightLayoutStatusId, rvReservationMember, tvLiveStatus,
          tvLiveTime, tvMake, tvReservationStatus, tvStatusInfo, tvTitle);
    }
    // id holds whichever lookup broke out, e.g. R.id.iv_play if iv_img was found but iv_play was
    // not; getResourceName renders it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
