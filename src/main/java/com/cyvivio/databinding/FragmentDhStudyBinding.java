/*
 * Holds typed references to five views of the fragment_dh_study layout: a page guide, a progress
 * bar, two lists and a no-data text. inflate builds the tree and passes its root to bind, which
 * finds each view in a fixed order and throws on the first one absent, naming its id. Instances
 * are fixed once built.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.CirclePagerGuideView;

public final class FragmentDhStudyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CirclePagerGuideView cpgType;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvStudyType;

  @NonNull
  public final TextView tvNoData;

  /**
   * Private, so every instance comes from bind and every field holds a view that was found in the
   * tree.
   */
  private FragmentDhStudyBinding(@NonNull ConstraintLayout rootView,
      @NonNull CirclePagerGuideView cpgType, @NonNull ProgressBar loadingBar,
      @NonNull RecyclerView rvContent, @NonNull RecyclerView rvStudyType,
      @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.cpgType = cpgType;
    this.loadingBar = loadingBar;
    this.rvContent = rvContent;
    this.rvStudyType = rvStudyType;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhStudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout's own root, which bind needs.
    // The attach step follows only when asked.
    View root = inflater.inflate(R.layout.fragment_dh_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhStudyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The checks run cpg_type, loading_bar, rv_content, rv_study_type, tv_no_data. If both
    // rv_content and tv_no_data are absent, the error names rv_content because its check comes
    // first.
    missingId: {
      id = R.id.cpg_type;
      CirclePagerGuideView cpgType = rootView.findViewById(id);
      if (cpgType == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      ProgressBar loadingBar = rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      // Read from com.dhuo.zgzbzn.R, while rv_study_type below comes from com.cyvivio.R.
      id = com.dhuo.zgzbzn.R.id.rv_content;
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.rv_study_type;
      RecyclerView rvStudyType = rootView.findViewById(id);
      if (rvStudyType == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      // Reached only with all five views found. A root that is not a ConstraintLayout fails here
      // with ClassCastException.
      return new FragmentDhStudyBinding((ConstraintLayout) rootView, cpgType, loadingBar, rvContent,
          rvStudyType, tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
