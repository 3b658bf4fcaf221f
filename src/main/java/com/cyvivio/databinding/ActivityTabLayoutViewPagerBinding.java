/*
 * Binds the activity_tab_layout_view_pager layout, a ConstraintLayout root, to fields for a
 * LinearLayout, a TabLayout, two plain Views, an inner ConstraintLayout and a FrameLayout. bind
 * resolves six ids in order and throws a NullPointerException naming the first missing one.
 * rootLayout needs no lookup because it is the root itself. Both inflate overloads parse the
 * layout detached and then call bind.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityTabLayoutViewPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  /**
   * The same object as rootView, so getRoot and this field return the one root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Declared as a plain View, so the layout may use any view type under this id without a cast
   * failing.
   */
  @NonNull
  public final View spaceId;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View titleDivideId;

  @NonNull
  public final ConstraintLayout titleLayoutId2;

  @NonNull
  public final FrameLayout viewpagerLayout;

  /**
   * Three ConstraintLayout parameters, two of which receive the root, and two View parameters are
   * matched by position only. Reordering the arguments compiles but binds fields to the wrong
   * views.
   */
  private ActivityTabLayoutViewPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnBack, @NonNull ConstraintLayout rootLayout, @NonNull View spaceId,
      @NonNull TabLayout tabLayout, @NonNull View titleDivideId,
      @NonNull ConstraintLayout titleLayoutId2, @NonNull FrameLayout viewpagerLayout) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rootLayout = rootLayout;
    this.spaceId = spaceId;
    this.tabLayout = tabLayout;
    this.titleDivideId = titleDivideId;
    this.titleLayoutId2 = titleLayoutId2;
    this.viewpagerLayout = viewpagerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabLayoutViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabLayoutViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only. A true attachToParent is handled by addView below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tab_layout_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabLayoutViewPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_back;
      LinearLayout btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      // This cast runs after btn_back is checked but before the other lookups. A missing btn_back
      // is reported first, while a root that is not a ConstraintLayout throws ClassCastException
      // here even if later views are missing.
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

      id = R.id.viewpager_layout;
      FrameLayout viewpagerLayout = rootView.findViewById(id);
      if (viewpagerLayout == null) {
        break missingId;
      }

      return new ActivityTabLayoutViewPagerBinding((ConstraintLayout) rootView, btnBack, rootLayout,
          spaceId, tabLayout, titleDivideId, titleLayoutId2, viewpagerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
