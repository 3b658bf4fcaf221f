/*
 * Binds the fragment_index_capture_dragon layout, exposing four FrameLayouts and a
 * NewNestedScrollView found under a ConstraintLayout root. The two inflate overloads inflate the
 * layout and defer to bind. bind looks up each id in sequence and stops at the first one that
 * findViewById cannot resolve, then reports it by resource name in a NullPointerException. Only a
 * complete set of views reaches the private constructor, so every public field of a returned
 * binding is non-null.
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
import com.cyvivio.app.main.market.widget.NewNestedScrollView;

public final class FragmentIndexCaptureDragonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomChartLayoutId;

  @NonNull
  public final FrameLayout frameChart;

  @NonNull
  public final FrameLayout frameIndexSelect;

  @NonNull
  public final FrameLayout frameOther;

  @NonNull
  public final NewNestedScrollView scrollView;

  private FragmentIndexCaptureDragonBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomChartLayoutId, @NonNull FrameLayout frameChart,
      @NonNull FrameLayout frameIndexSelect, @NonNull FrameLayout frameOther,
      @NonNull NewNestedScrollView scrollView) {
    this.rootView = rootView;
    this.bottomChartLayoutId = bottomChartLayoutId;
    this.frameChart = frameChart;
    this.frameIndexSelect = frameIndexSelect;
    this.frameOther = frameOther;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexCaptureDragonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root's layout_ attributes from the
    // XML go unused.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexCaptureDragonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when a parent is given, then added by hand, so bind
    // sees the layout root and not the parent. The parent must be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_index_capture_dragon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexCaptureDragonBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup. On a break out of the block below, it identifies the
    // missing view.
    int id;
    missingId: {
      id = R.id.bottom_chart_layout_id;
      FrameLayout bottomChartLayoutId = rootView.findViewById(id);
      if (bottomChartLayoutId == null) {
        break missingId;
      }

      id = R.id.frame_chart;
      FrameLayout frameChart = rootView.findViewById(id);
      if (frameChart == null) {
        break missingId;
      }

      id = R.id.frame_index_select;
      FrameLayout frameIndexSelect = rootView.findViewById(id);
      if (frameIndexSelect == null) {
        break missingId;
      }

      id = R.id.frame_other;
      FrameLayout frameOther = rootView.findViewById(id);
      if (frameOther == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // findViewById infers its return type from this declaration. A view with this id that is not
      // a NewNestedScrollView fails with a ClassCastException here instead of hitting the null
      // check.
      NewNestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, since the root is cast before it is
      // stored for getRoot.
      return new FragmentIndexCaptureDragonBinding((ConstraintLayout) rootView, bottomChartLayoutId,
          frameChart, frameIndexSelect, frameOther, scrollView);
    }
    // getResourceName yields the "package:type/entry" form of the id that failed, which becomes
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
