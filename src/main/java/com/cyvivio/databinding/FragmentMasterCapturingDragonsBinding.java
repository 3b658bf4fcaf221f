/*
 * Binds the fragment_master_capturing_dragons layout, rooted in a LinearLayout, to three typed
 * child references. Both inflate overloads pass the inflated tree to bind, which finds each child
 * by id in a fixed order. bind throws a NullPointerException naming the first absent id; otherwise
 * it builds an instance whose fields never change afterwards.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.NoScrollViewPager;
import com.cyvivio.app.widget.ScrollTabView;

public final class FragmentMasterCapturingDragonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View spaceId;

  @NonNull
  public final ScrollTabView stv;

  @NonNull
  public final NoScrollViewPager vp;

  private FragmentMasterCapturingDragonsBinding(@NonNull LinearLayout rootView,
      @NonNull View spaceId, @NonNull ScrollTabView stv, @NonNull NoScrollViewPager vp) {
    this.rootView = rootView;
    this.spaceId = spaceId;
    this.stv = stv;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMasterCapturingDragonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMasterCapturingDragonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly: parent only supplies LayoutParams, and attachment happens
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_master_capturing_dragons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMasterCapturingDragonsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.space_id;
      View spaceId = rootView.findViewById(id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.stv;
      ScrollTabView stv = rootView.findViewById(id);
      if (stv == null) {
        break missingId;
      }

      id = R.id.vp;
      NoScrollViewPager vp = rootView.findViewById(id);
      if (vp == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the inflated root is of
      // another type.
      return new FragmentMasterCapturingDragonsBinding((LinearLayout) rootView, spaceId, stv, vp);
    }
    // If both stv and vp were absent, the message would name only stv, since its lookup comes
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
