/*
 * Binds the notice-detail layout's views to typed fields so callers can reach them without their
 * own lookups. Either inflate overload loads the layout and hands the new root to bind. bind looks
 * up eight required children by id and stops at the first one that is missing. getRoot then
 * returns the scroll view at the top of the layout. Callers may also skip inflation and call bind
 * directly on a view tree they built themselves, as long as its root is a NestedScrollView.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

/**
 * Holds the root and eight child views, all found once at bind time; every field is final, so an
 * instance always reflects the view tree it was bound to.
 */
public final class ActivitiyNoticeDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView noticeChangePctTv;

  @NonNull
  public final TextView noticeChangeTv;

  @NonNull
  public final FrameLayout noticeContentLayout;

  @NonNull
  public final TextView noticeLastPriceTv;

  @NonNull
  public final TextView noticeStockNameTv;

  @NonNull
  public final ConstraintLayout noticeStockRootId;

  @NonNull
  public final TextView noticeTimeTv;

  @NonNull
  public final TextView noticeTitleTv;

  private ActivitiyNoticeDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView noticeChangePctTv, @NonNull TextView noticeChangeTv,
      @NonNull FrameLayout noticeContentLayout, @NonNull TextView noticeLastPriceTv,
      @NonNull TextView noticeStockNameTv, @NonNull ConstraintLayout noticeStockRootId,
      @NonNull TextView noticeTimeTv, @NonNull TextView noticeTitleTv) {
    this.rootView = rootView;
    this.noticeChangePctTv = noticeChangePctTv;
    this.noticeChangeTv = noticeChangeTv;
    this.noticeContentLayout = noticeContentLayout;
    this.noticeLastPriceTv = noticeLastPriceTv;
    this.noticeStockNameTv = noticeStockNameTv;
    this.noticeStockRootId = noticeStockRootId;
    this.noticeTimeTv = noticeTimeTv;
    this.noticeTitleTv = noticeTitleTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitiyNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitiyNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given, so the parent still supplies layout
    // params for the root while the branch below does the adding; with attachToParent true and a
    // null parent, the addView call throws.
    View root = inflater.inflate(R.layout.activitiy_notice_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitiyNoticeDetailBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.notice_change_pct_tv;
      TextView noticeChangePctTv = rootView.findViewById(id);
      if (noticeChangePctTv == null) {
        break missingId;
      }

      id = R.id.notice_change_tv;
      TextView noticeChangeTv = rootView.findViewById(id);
      if (noticeChangeTv == null) {
        break missingId;
      }

      id = R.id.notice_content_layout;
      FrameLayout noticeContentLayout = rootView.findViewById(id);
      if (noticeContentLayout == null) {
        break missingId;
      }

      id = R.id.notice_last_price_tv;
      TextView noticeLastPriceTv = rootView.findViewById(id);
      if (noticeLastPriceTv == null) {
        break missingId;
      }

      id = R.id.notice_stock_name_tv;
      TextView noticeStockNameTv = rootView.findViewById(id);
      if (noticeStockNameTv == null) {
        break missingId;
      }

      id = R.id.notice_stock_root_id;
      ConstraintLayout noticeStockRootId = rootView.findViewById(id);
      if (noticeStockRootId == null) {
        break missingId;
      }

      id = R.id.notice_time_tv;
      TextView noticeTimeTv = rootView.findViewById(id);
      if (noticeTimeTv == null) {
        break missingId;
      }

      id = R.id.notice_title_tv;
      TextView noticeTitleTv = rootView.findViewById(id);
      if (noticeTitleTv == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root is a NestedScrollView; any other root type
      // makes bind throw a ClassCastException instead of the missing-view error.
      return new ActivitiyNoticeDetailBinding((NestedScrollView) rootView, noticeChangePctTv,
          noticeChangeTv, noticeContentLayout, noticeLastPriceTv, noticeStockNameTv,
          noticeStockRootId, noticeTimeTv, noticeTitleTv);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null; for
    // example, if notice_change_tv is absent, the message names that id even when later ids are
    // also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
