/*
 * Caches the four child views of the fragment_all_core_hotspot layout, whose root is a
 * ConstraintLayout. inflate builds the tree and delegates to bind. bind looks up the children in
 * field order and either builds the binding or throws NullPointerException naming the first id it
 * could not find.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.ScrollTabView;

public final class FragmentAllCoreHotspotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under divide_id satisfies bind; only its presence is
   * checked.
   */
  @NonNull
  public final View divideId;

  @NonNull
  public final FrameLayout frameAllCoreHotspotList;

  @NonNull
  public final FrameLayout frameBigMarketLive;

  @NonNull
  public final ScrollTabView tabLayout;

  private FragmentAllCoreHotspotBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divideId, @NonNull FrameLayout frameAllCoreHotspotList,
      @NonNull FrameLayout frameBigMarketLive, @NonNull ScrollTabView tabLayout) {
    this.rootView = rootView;
    this.divideId = divideId;
    this.frameAllCoreHotspotList = frameAllCoreHotspotList;
    this.frameBigMarketLive = frameBigMarketLive;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllCoreHotspotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllCoreHotspotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the root's layout params here, and attaching is done below, so
    // bind gets the layout root and not the parent. attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_all_core_hotspot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllCoreHotspotBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any failed lookup breaks to the line after this block, so the return inside it is the only
    // way out that doesn't throw.
    missingId: {
      id = R.id.divide_id;
      View divideId = rootView.findViewById(id);
      if (divideId == null) {
        break missingId;
      }

      id = R.id.frame_all_core_hotspot_list;
      FrameLayout frameAllCoreHotspotList = rootView.findViewById(id);
      if (frameAllCoreHotspotList == null) {
        break missingId;
      }

      id = R.id.frame_big_market_live;
      FrameLayout frameBigMarketLive = rootView.findViewById(id);
      if (frameBigMarketLive == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      ScrollTabView tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout; binding a tree with another root
      // type throws ClassCastException even when all four children exist.
      return new FragmentAllCoreHotspotBinding((ConstraintLayout) rootView, divideId,
          frameAllCoreHotspotList, frameBigMarketLive, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
