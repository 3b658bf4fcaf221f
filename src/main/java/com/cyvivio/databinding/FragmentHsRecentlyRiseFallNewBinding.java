/*
 * Wraps the view tree of fragment_hs_recently_rise_fall_new and exposes four descendants (a
 * FrameLayout, a LinearLayout, a RecyclerView and a TextView) as typed final fields. inflate
 * produces the root and passes it to bind, which checks each id in order and either constructs the
 * binding or throws a NullPointerException naming the first id it could not find. The cast in bind
 * requires the layout root to be a ConstraintLayout, and getRoot returns that root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class FragmentHsRecentlyRiseFallNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout distributionLayoutId;

  @NonNull
  public final LinearLayout llBarChart;

  @NonNull
  public final RecyclerView rvDistribution;

  @NonNull
  public final TextView tvNoData;

  private FragmentHsRecentlyRiseFallNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout distributionLayoutId, @NonNull LinearLayout llBarChart,
      @NonNull RecyclerView rvDistribution, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.distributionLayoutId = distributionLayoutId;
    this.llBarChart = llBarChart;
    this.rvDistribution = rvDistribution;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHsRecentlyRiseFallNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's own layout_ attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHsRecentlyRiseFallNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so the binding's root is always the inflated layout and not
    // the parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_hs_recently_rise_fall_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHsRecentlyRiseFallNewBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that after a break it names the lookup that failed.
    int id;
    missingId: {
      // All ids here come from com.dhuo.zgzbzn.R while the layout comes from com.cyvivio.R, so
      // both must agree on these ids.
      id = com.dhuo.zgzbzn.R.id.distributionLayoutId;
      FrameLayout distributionLayoutId = rootView.findViewById(id);
      if (distributionLayoutId == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.ll_barChart;
      LinearLayout llBarChart = rootView.findViewById(id);
      if (llBarChart == null) {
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

      // Reached only when all four lookups found a view. The root cast fails with a
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      return new FragmentHsRecentlyRiseFallNewBinding((ConstraintLayout) rootView,
          distributionLayoutId, llBarChart, rvDistribution, tvNoData);
    }
    // Converts the failed numeric id into its "package:type/entry" resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
