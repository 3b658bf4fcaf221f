/*
 * Binds the fragment_tuyere_strongest_list layout to five typed, non-null view fields under a
 * ConstraintLayout root. inflate builds the tree from R.layout.fragment_tuyere_strongest_list and
 * passes its root to bind. bind looks up the five ids in order and throws a NullPointerException
 * naming the first one that finds no view.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class FragmentTuyereStrongestListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout floatTitleLayoutId;

  @NonNull
  public final FrameLayout frameDateSelector;

  @NonNull
  public final FrameLayout frameTuyereStrongest;

  @NonNull
  public final TextView tvHotspotNoData;

  /**
   * Declared as plain View, so any view class under view_line2 satisfies the lookup.
   */
  @NonNull
  public final View viewLine2;

  private FragmentTuyereStrongestListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout floatTitleLayoutId, @NonNull FrameLayout frameDateSelector,
      @NonNull FrameLayout frameTuyereStrongest, @NonNull TextView tvHotspotNoData,
      @NonNull View viewLine2) {
    this.rootView = rootView;
    this.floatTitleLayoutId = floatTitleLayoutId;
    this.frameDateSelector = frameDateSelector;
    this.frameTuyereStrongest = frameTuyereStrongest;
    this.tvHotspotNoData = tvHotspotNoData;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTuyereStrongestListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTuyereStrongestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout's root rather than parent. parent, if
    // given, only shapes the root's LayoutParams, and it must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_tuyere_strongest_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTuyereStrongestListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks past the return to the throw. Example: if frame_date_selector is
    // missing, float_title_layout_id passes, id becomes R.id.frame_date_selector, and that name is
    // reported even if later ids are missing too.
    missingId: {
      id = R.id.float_title_layout_id;
      LinearLayout floatTitleLayoutId = rootView.findViewById(id);
      if (floatTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.frame_date_selector;
      FrameLayout frameDateSelector = rootView.findViewById(id);
      if (frameDateSelector == null) {
        break missingId;
      }

      id = R.id.frame_tuyere_strongest;
      FrameLayout frameTuyereStrongest = rootView.findViewById(id);
      if (frameTuyereStrongest == null) {
        break missingId;
      }

      id = R.id.tv_hotspot_no_data;
      TextView tvHotspotNoData = rootView.findViewById(id);
      if (tvHotspotNoData == null) {
        break missingId;
      }

      id = R.id.view_line2;
      View viewLine2 = rootView.findViewById(id);
      if (viewLine2 == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all five lookups pass, so a root of another
      // class throws ClassCastException rather than the missing-view exception.
      return new FragmentTuyereStrongestListBinding((ConstraintLayout) rootView,
          floatTitleLayoutId, frameDateSelector, frameTuyereStrongest, tvHotspotNoData, viewLine2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
