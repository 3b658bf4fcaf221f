/*
 * Holds typed references to the views of the fragment_dh_limit_up_reason_block layout, so callers
 * can reach its two lists, its empty-state text and its refresh container without looking them up
 * again. Both inflate overloads end in bind, which resolves each required child by id. It then
 * either builds the holder or throws, naming the first id it could not find. The root
 * SwipeRefreshLayout is also stored as srlReasonBlock, so that field and getRoot return the same
 * object.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class FragmentDhLimitUpReasonBlockBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView rvBlock;

  @NonNull
  public final RecyclerView rvBlockTab;

  @NonNull
  public final SwipeRefreshLayout srlReasonBlock;

  @NonNull
  public final TextView tvNoData;

  private FragmentDhLimitUpReasonBlockBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView rvBlock, @NonNull RecyclerView rvBlockTab,
      @NonNull SwipeRefreshLayout srlReasonBlock, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.rvBlock = rvBlock;
    this.rvBlockTab = rvBlockTab;
    this.srlReasonBlock = srlReasonBlock;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhLimitUpReasonBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater cannot apply the root's layout_* attributes from the XML, so
    // the root gets default layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhLimitUpReasonBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. Attaching is left to the
    // next step because inflate returns the parent, not the layout root, when it attaches itself,
    // and bind needs the layout root.
    View root = inflater.inflate(R.layout.fragment_dh_limit_up_reason_block, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhLimitUpReasonBlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the id that failed. For
    // example, if rv_block is found but rv_block_tab is not, the message names rv_block_tab.
    missingId: {
      // This id constant comes from com.dhuo.zgzbzn.R while the layout comes from com.cyvivio.R,
      // so the lookup only succeeds if the two constants match the ids in the inflated view.
      id = com.dhuo.zgzbzn.R.id.rv_block;
      RecyclerView rvBlock = rootView.findViewById(id);
      if (rvBlock == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.rv_block_tab;
      RecyclerView rvBlockTab = rootView.findViewById(id);
      if (rvBlockTab == null) {
        break missingId;
      }

      // There is no lookup here because the root itself is the swipe layout. If the layout's root
      // is some other view type, this cast throws ClassCastException instead of the
      // NullPointerException below.
      SwipeRefreshLayout srlReasonBlock = (SwipeRefreshLayout) rootView;

      id = com.dhuo.zgzbzn.R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      return new FragmentDhLimitUpReasonBlockBinding((SwipeRefreshLayout) rootView, rvBlock,
          rvBlockTab, srlReasonBlock, tvNoData);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the view's resources hold no such id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
