/*
 * Binds the fragment_home_core_hotspot layout: a FrameLayout and two TextViews inside a
 * ConstraintLayout root. inflate builds the tree. bind then checks for the three children in order
 * and either returns the binding or throws, naming the first one not found.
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
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class FragmentHomeCoreHotspotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child found by the core_hotspot_layout_id lookup rather than the root, so its absence makes
   * bind fail.
   */
  @NonNull
  public final FrameLayout coreHotspotLayoutId;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  private FragmentHomeCoreHotspotBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout coreHotspotLayoutId, @NonNull TextView tvMore,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.coreHotspotLayoutId = coreHotspotLayoutId;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCoreHotspotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeCoreHotspotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters. The root is added to it in the next step, and
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_core_hotspot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeCoreHotspotBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is core_hotspot_layout_id, tv_more, tv_title. A layout missing only tv_title
    // passes the first two checks and reports tv_title.
    missingId: {
      id = R.id.core_hotspot_layout_id;
      FrameLayout coreHotspotLayoutId = rootView.findViewById(id);
      if (coreHotspotLayoutId == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another type raises
      // ClassCastException even when every child was found.
      return new FragmentHomeCoreHotspotBinding((ConstraintLayout) rootView, coreHotspotLayoutId,
          tvMore, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
