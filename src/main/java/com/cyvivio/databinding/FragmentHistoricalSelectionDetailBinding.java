/*
 * Binds the fragment_historical_selection_detail layout. It exposes an ImageView, a ProgressBar, a
 * RecyclerView, a ScrollTabView and a TextView found under a ConstraintLayout root. The inflate
 * overloads create the tree and pass its root to bind. bind resolves ids from two R classes as
 * written, searches for each view, and either returns a fully populated binding or throws a
 * NullPointerException naming the missing id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.ScrollTabView;

public final class FragmentHistoricalSelectionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final ScrollTabView tabScroll;

  @NonNull
  public final TextView tvNoData;

  private FragmentHistoricalSelectionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNoData, @NonNull ProgressBar loadingBar,
      @NonNull RecyclerView rvContent, @NonNull ScrollTabView tabScroll,
      @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.ivNoData = ivNoData;
    this.loadingBar = loadingBar;
    this.rvContent = rvContent;
    this.tabScroll = tabScroll;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoricalSelectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoricalSelectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters from that
    // parent. Attaching is a separate addView call, so a null parent with attachToParent set to
    // true fails there.
    View root = inflater.inflate(R.layout.fragment_historical_selection_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoricalSelectionDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each search, so after a break it names exactly the view that was
    // not found. Views later in this order are never searched.
    missingId: {
      id = R.id.iv_no_data;
      ImageView ivNoData = rootView.findViewById(id);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      ProgressBar loadingBar = rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      // rv_content and tv_no_data resolve through com.dhuo.zgzbzn.R. The other ids use
      // com.cyvivio.R.
      id = com.dhuo.zgzbzn.R.id.rv_content;
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tab_scroll;
      ScrollTabView tabScroll = rootView.findViewById(id);
      if (tabScroll == null) {
        break missingId;
      }

      // tv_no_data is checked last, after tab_scroll. If only it is missing, the message names it,
      // and the other four lookups have all passed.
      id = com.dhuo.zgzbzn.R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      return new FragmentHistoricalSelectionDetailBinding((ConstraintLayout) rootView, ivNoData,
          loadingBar, rvContent, tabScroll, tvNoData);
    }
    // The failure arrives as a NullPointerException, so a caller that catches some other exception
    // type will not intercept it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
