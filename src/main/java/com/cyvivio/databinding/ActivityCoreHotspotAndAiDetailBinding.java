/*
 * Binds the views of the activity_core_hotspot_and_ai_detail layout to typed fields. Either
 * inflate method builds the view tree from that layout and hands its root to bind. bind looks up
 * each required child by id and passes the results to the private constructor. getRoot returns the
 * top view, which must be a ConstraintLayout. A binding is only built when every looked-up child
 * exists: the first absent id stops bind with a NullPointerException naming that id, so callers
 * never receive a half-filled binding.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvivio.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityCoreHotspotAndAiDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  /**
   * Same object as the root view, because bind casts the root itself instead of looking up a
   * child, so this field and getRoot return one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View spaceId;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View titleDivideId;

  @NonNull
  public final ConstraintLayout titleLayoutId2;

  @NonNull
  public final TextView tvRemindTitle;

  /**
   * Typed as the androidx ViewPager2, so the layout must put this id on that widget type; the
   * generic findViewById result is cast on assignment and throws ClassCastException otherwise.
   */
  @NonNull
  public final ViewPager2 viewpage;

  private ActivityCoreHotspotAndAiDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnBack, @NonNull ConstraintLayout rootLayout, @NonNull View spaceId,
      @NonNull TabLayout tabLayout, @NonNull View titleDivideId,
      @NonNull ConstraintLayout titleLayoutId2, @NonNull TextView tvRemindTitle,
      @NonNull ViewPager2 viewpage) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rootLayout = rootLayout;
    this.spaceId = spaceId;
    this.tabLayout = tabLayout;
    this.titleDivideId = titleDivideId;
    this.titleLayoutId2 = titleLayoutId2;
    this.tvRemindTitle = tvRemindTitle;
    this.viewpage = viewpage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoreHotspotAndAiDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoreHotspotAndAiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while false defers attaching
    // so one path serves both cases; when attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_core_hotspot_and_ai_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoreHotspotAndAiDetailBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_back;
      LinearLayout btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      // Unchecked cast that runs before the remaining lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.space_id;
      View spaceId = rootView.findViewById(id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_divide_id;
      View titleDivideId = rootView.findViewById(id);
      if (titleDivideId == null) {
        break missingId;
      }

      id = R.id.title_layout_id2;
      ConstraintLayout titleLayoutId2 = rootView.findViewById(id);
      if (titleLayoutId2 == null) {
        break missingId;
      }

      id = R.id.tv_remind_title;
      TextView tvRemindTitle = rootView.findViewById(id);
      if (tvRemindTitle == null) {
        break missingId;
      }

      id = R.id.viewpage;
      ViewPager2 viewpage = rootView.findViewById(id);
      if (viewpage == null) {
        break missingId;
      }

      return new ActivityCoreHotspotAndAiDetailBinding((ConstraintLayout) rootView, btnBack,
          rootLayout, spaceId, tabLayout, titleDivideId, titleLayoutId2, tvRemindTitle, viewpage);
    }
    // getResourceName returns the package:type/entry form, so a layout without btn_back yields a
    // message ending in btn_back, not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
