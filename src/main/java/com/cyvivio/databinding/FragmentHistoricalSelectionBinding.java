/*
 * Gives typed access to the five required children of the fragment_historical_selection layout: a
 * ViewPager2, a CirclePagerGuideView and three TextViews under a ConstraintLayout root. inflate
 * builds the tree and delegates to bind. bind looks up each child in turn and constructs the
 * binding only after every lookup succeeds; otherwise it throws, naming the first missing id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.cyvivio.R;
import com.cyvivio.app.widget.CirclePagerGuideView;

public final class FragmentHistoricalSelectionBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is the same View that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 bannerPager;

  @NonNull
  public final CirclePagerGuideView pagerGuide;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentHistoricalSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 bannerPager, @NonNull CirclePagerGuideView pagerGuide,
      @NonNull TextView tvNoData, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bannerPager = bannerPager;
    this.pagerGuide = pagerGuide;
    this.tvNoData = tvNoData;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoricalSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoricalSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_historical_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoricalSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run in this order: banner_pager, pager_guide, tv_no_data, tv_sub_title, tv_title.
    // If both pager_guide and tv_title are absent, only pager_guide is reported, because the block
    // is left at the first null.
    missingId: {
      id = R.id.banner_pager;
      ViewPager2 bannerPager = rootView.findViewById(id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.pager_guide;
      CirclePagerGuideView pagerGuide = rootView.findViewById(id);
      if (pagerGuide == null) {
        break missingId;
      }

      // tv_no_data resolves through com.dhuo.zgzbzn.R, while the other ids here come from
      // com.cyvivio.R.
      id = com.dhuo.zgzbzn.R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every local is non-null at this point, which the @NonNull annotations on the public fields
      // depend on.
      return new FragmentHistoricalSelectionBinding((ConstraintLayout) rootView, bannerPager,
          pagerGuide, tvNoData, tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
