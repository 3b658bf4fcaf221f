/*
 * Inflates the main layout, whose root is a RelativeLayout, and binds typed references to its
 * navigation menu, its divider view and a NoScrollViewPager. bind does not search for
 * mainRootLayoutId; it takes the root view itself. It then looks up the other three IDs in order
 * and throws on the first missing one, naming it by resource name. Both inflate overloads finish
 * in bind.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.NavigationMenu;
import com.cyvivio.app.widget.NoScrollViewPager;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainRootLayoutId;

  @NonNull
  public final View navMenuDivideId;

  @NonNull
  public final NavigationMenu navMenuId;

  @NonNull
  public final NoScrollViewPager nsvMain;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainRootLayoutId, @NonNull View navMenuDivideId,
      @NonNull NavigationMenu navMenuId, @NonNull NoScrollViewPager nsvMain) {
    this.rootView = rootView;
    this.mainRootLayoutId = mainRootLayoutId;
    this.navMenuDivideId = navMenuDivideId;
    this.navMenuId = navMenuId;
    this.nsvMain = nsvMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the addView below is the single place the root joins
    // the parent. A null parent combined with attachToParent set to true fails there.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // mainRootLayoutId is the root itself rather than the result of a lookup, so it and
      // getRoot() refer to the same object. A root that is not a RelativeLayout fails here with a
      // ClassCastException before any ID is checked.
      RelativeLayout mainRootLayoutId = (RelativeLayout) rootView;

      id = R.id.nav_menu_divide_id;
      View navMenuDivideId = rootView.findViewById(id);
      if (navMenuDivideId == null) {
        break missingId;
      }

      id = R.id.nav_menu_id;
      NavigationMenu navMenuId = rootView.findViewById(id);
      if (navMenuId == null) {
        break missingId;
      }

      id = R.id.nsv_main;
      NoScrollViewPager nsvMain = rootView.findViewById(id);
      if (nsvMain == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, mainRootLayoutId, navMenuDivideId,
          navMenuId, nsvMain);
    }
    // id holds the last ID tried, which is the one whose lookup returned null, so the message
    // names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
