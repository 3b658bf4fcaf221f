/*
 * Holds typed references to the views of the fragment_dh_notice layout: a title row, a calendar
 * header with previous-day, next-day and current-day texts, a ScrollTabView of tabs, a content
 * list, a loading bar, and an image and text for the empty state. Both inflate overloads pass the
 * inflated root to bind. bind looks up eleven children in order and throws, naming the first one
 * it cannot find. Two of those ids come from com.dhuo.zgzbzn.R, the rest from com.cyvivio.R. The
 * root must be a ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.ScrollTabView;

public final class FragmentDhNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout appBaseTitleLayoutId;

  @NonNull
  public final LinearLayout calenderImgRootId;

  @NonNull
  public final TextView calenderLastDayTv;

  @NonNull
  public final TextView calenderNextDayTv;

  @NonNull
  public final ConstraintLayout calenderRootId;

  @NonNull
  public final TextView calenderTv;

  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final ScrollTabView tabType;

  @NonNull
  public final TextView tvNoData;

  private FragmentDhNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout appBaseTitleLayoutId, @NonNull LinearLayout calenderImgRootId,
      @NonNull TextView calenderLastDayTv, @NonNull TextView calenderNextDayTv,
      @NonNull ConstraintLayout calenderRootId, @NonNull TextView calenderTv,
      @NonNull ImageView ivNoData, @NonNull ProgressBar loadingBar,
      @NonNull RecyclerView rvContent, @NonNull ScrollTabView tabType, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.appBaseTitleLayoutId = appBaseTitleLayoutId;
    this.calenderImgRootId = calenderImgRootId;
    this.calenderLastDayTv = calenderLastDayTv;
    this.calenderNextDayTv = calenderNextDayTv;
    this.calenderRootId = calenderRootId;
    this.calenderTv = calenderTv;
    this.ivNoData = ivNoData;
    this.loadingBar = loadingBar;
    this.rvContent = rvContent;
    this.tabType = tabType;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* XML attributes produce no parent-specific layout
    // params at this point, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout params. Attaching is deferred to addView, so that bind gets the
    // layout root rather than the parent an attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_dh_notice, parent, false);
    // Attaching requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhNoticeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, and each null result jumps to the code after this block. id
    // therefore names the missing view; for example, a layout lacking loading_bar reports
    // loading_bar, and rv_content, tab_type and tv_no_data are never searched.
    missingId: {
      id = R.id.app_base_title_layout_id;
      LinearLayout appBaseTitleLayoutId = rootView.findViewById(id);
      if (appBaseTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.calender_img_root_id;
      LinearLayout calenderImgRootId = rootView.findViewById(id);
      if (calenderImgRootId == null) {
        break missingId;
      }

      id = R.id.calender_last_day_tv;
      TextView calenderLastDayTv = rootView.findViewById(id);
      if (calenderLastDayTv == null) {
        break missingId;
      }

      id = R.id.calender_next_day_tv;
      TextView calenderNextDayTv = rootView.findViewById(id);
      if (calenderNextDayTv == null) {
        break missingId;
      }

      id = R.id.calender_root_id;
      // calender_root_id is a ConstraintLayout nested inside the root ConstraintLayout.
      // findViewById also matches the root itself, so if the root carried this id, the root would
      // be returned here.
      ConstraintLayout calenderRootId = rootView.findViewById(id);
      if (calenderRootId == null) {
        break missingId;
      }

      id = R.id.calender_tv;
      TextView calenderTv = rootView.findViewById(id);
      if (calenderTv == null) {
        break missingId;
      }

      id = R.id.iv_no_data;
      ImageView ivNoData = rootView.findViewById(id);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      ProgressBar loadingBar = rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      // This id and tv_no_data below use com.dhuo.zgzbzn.R constants, so both must equal the ids
      // in the tree inflated from com.cyvivio.R for the lookups to succeed.
      id = com.dhuo.zgzbzn.R.id.rv_content;
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tab_type;
      // tabType is read as the custom ScrollTabView. A view of another class at tab_type makes the
      // assignment throw ClassCastException instead of reaching the missing-view message.
      ScrollTabView tabType = rootView.findViewById(id);
      if (tabType == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      // The root cast happens only after all eleven children are found. A root of another type
      // throws ClassCastException here, even with every child present.
      return new FragmentDhNoticeBinding((ConstraintLayout) rootView, appBaseTitleLayoutId,
          calenderImgRootId, calenderLastDayTv, calenderNextDayTv, calenderRootId, calenderTv,
          ivNoData, loadingBar, rvContent, tabType, tvNoData);
    }
    // getResourceName turns the failed id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the resources have no entry for that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
