/*
 * Wraps the view tree inflated from fragment_hs_block_rise_fall_stop_new and exposes four of its
 * descendants as typed final fields, so callers skip repeated findViewById calls. Either inflate
 * overload inflates the layout and passes its root to bind. bind looks up each child in a fixed
 * order and throws a NullPointerException naming the first absent id, or else builds the instance
 * through the private constructor. The root must be a ConstraintLayout, because bind casts it
 * before storing it for getRoot.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.VerticalParentView;

public final class FragmentHsBlockRiseFallStopNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VerticalParentView distributionLayoutId;

  @NonNull
  public final LinearLayout llChart;

  @NonNull
  public final RecyclerView rvDistribution;

  @NonNull
  public final TextView tvNoData;

  private FragmentHsBlockRiseFallStopNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull VerticalParentView distributionLayoutId, @NonNull LinearLayout llChart,
      @NonNull RecyclerView rvDistribution, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.distributionLayoutId = distributionLayoutId;
    this.llChart = llChart;
    this.rvDistribution = rvDistribution;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHsBlockRiseFallStopNewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout's root layout_ attributes are not resolved against any
    // container, so use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHsBlockRiseFallStopNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here so that the returned view is the layout root rather than the
    // parent, while the parent still supplies the root's layout params. When attachToParent is
    // true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_hs_block_rise_fall_stop_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHsBlockRiseFallStopNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These ids come from com.dhuo.zgzbzn.R, not com.cyvivio.R, so the layout inflated above
      // must carry ids from that resource class.
      id = com.dhuo.zgzbzn.R.id.distributionLayoutId;
      VerticalParentView distributionLayoutId = rootView.findViewById(id);
      if (distributionLayoutId == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.ll_chart;
      LinearLayout llChart = rootView.findViewById(id);
      if (llChart == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.rvDistribution;
      RecyclerView rvDistribution = rootView.findViewById(id);
      if (rvDistribution == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      return new FragmentHsBlockRiseFallStopNewBinding((ConstraintLayout) rootView,
          distributionLayoutId, llChart, rvDistribution, tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
