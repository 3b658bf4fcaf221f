/*
 * Wraps the fragment_master_home layout, whose root is a ConstraintLayout, in an object holding
 * six typed child views. inflate produces the tree and calls bind, which resolves the children by
 * id in the order divide2_id, divide_id, space_id, tab_layout, tv_title, vp_content. bind stops at
 * the first child not found and throws a NullPointerException with its resource name. getRoot
 * returns the same ConstraintLayout that bind received.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.InterceptTabLayout;
import com.cyvivio.app.widget.NoScrollViewPager;

public final class FragmentMasterHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divide2Id;

  @NonNull
  public final View divideId;

  @NonNull
  public final View spaceId;

  @NonNull
  public final InterceptTabLayout tabLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final NoScrollViewPager vpContent;

  private FragmentMasterHomeBinding(@NonNull ConstraintLayout rootView, @NonNull View divide2Id,
      @NonNull View divideId, @NonNull View spaceId, @NonNull InterceptTabLayout tabLayout,
      @NonNull TextView tvTitle, @NonNull NoScrollViewPager vpContent) {
    this.rootView = rootView;
    this.divide2Id = divide2Id;
    this.divideId = divideId;
    this.spaceId = spaceId;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
    this.vpContent = vpContent;
  }

  /**
   * Overrides the ViewBinding method with a ConstraintLayout return type so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMasterHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching; the caller must add the
    // returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMasterHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_master_home, parent, false);
    if (attachToParent) {
      // Requires a non-null parent: with attachToParent true and parent null, this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMasterHomeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.divide2_id;
      // findViewById also matches the view it is called on, so a root carrying this id would
      // itself satisfy the lookup.
      View divide2Id = rootView.findViewById(id);
      if (divide2Id == null) {
        break missingId;
      }

      id = R.id.divide_id;
      View divideId = rootView.findViewById(id);
      if (divideId == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = rootView.findViewById(id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      InterceptTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_content;
      NoScrollViewPager vpContent = rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      return new FragmentMasterHomeBinding((ConstraintLayout) rootView, divide2Id, divideId,
          spaceId, tabLayout, tvTitle, vpContent);
    }
    // getResourceName yields the id's full name in package:type/entry form, so when this view is
    // absent the message is the fixed prefix followed by a name ending in id/divide2_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
