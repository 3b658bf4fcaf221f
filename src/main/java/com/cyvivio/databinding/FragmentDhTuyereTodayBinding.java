/*
 * Holds typed references to eight views of the fragment_dh_tuyere_today layout, among them a
 * nested container, a pager, its page guide and several texts. inflate builds the tree and passes
 * its root to bind, which checks each view in a fixed order and throws, naming the first id not
 * found. Fields are set once by the private constructor and never change.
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
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.widget.CirclePagerGuideView;

public final class FragmentDhTuyereTodayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by id under the root and held separately from rootView.
   */
  @NonNull
  public final ConstraintLayout clToday;

  @NonNull
  public final CirclePagerGuideView cpgToday;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvTodayNoData;

  @NonNull
  public final TextView tvTuyereStrongest;

  @NonNull
  public final TextView tvUpdateTime;

  @NonNull
  public final ViewPager vpToday;

  private FragmentDhTuyereTodayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToday, @NonNull CirclePagerGuideView cpgToday,
      @NonNull TextView tvNoData, @NonNull TextView tvToday, @NonNull TextView tvTodayNoData,
      @NonNull TextView tvTuyereStrongest, @NonNull TextView tvUpdateTime,
      @NonNull ViewPager vpToday) {
    this.rootView = rootView;
    this.clToday = clToday;
    this.cpgToday = cpgToday;
    this.tvNoData = tvNoData;
    this.tvToday = tvToday;
    this.tvTodayNoData = tvTodayNoData;
    this.tvTuyereStrongest = tvTuyereStrongest;
    this.tvUpdateTime = tvUpdateTime;
    this.vpToday = vpToday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhTuyereTodayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhTuyereTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the layout's root. A non-null parent
    // only lends layout parameters at this step.
    View root = inflater.inflate(R.layout.fragment_dh_tuyere_today, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the view is already in the parent when the lookups are made.
    // If bind then throws, the view stays attached.
    return bind(root);
  }

  @NonNull
  public static FragmentDhTuyereTodayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Eight checks run, cl_today first and vp_today last, and the labeled break leaves id at the
    // first null lookup. For example, a missing tv_today means cl_today, cpg_today and tv_no_data
    // were found.
    missingId: {
      id = R.id.cl_today;
      ConstraintLayout clToday = rootView.findViewById(id);
      if (clToday == null) {
        break missingId;
      }

      // Every id from here on comes from com.dhuo.zgzbzn.R. Only cl_today uses com.cyvivio.R.
      id = com.dhuo.zgzbzn.R.id.cpg_today;
      CirclePagerGuideView cpgToday = rootView.findViewById(id);
      if (cpgToday == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_today;
      TextView tvToday = rootView.findViewById(id);
      if (tvToday == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_today_no_data;
      TextView tvTodayNoData = rootView.findViewById(id);
      if (tvTodayNoData == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_tuyere_strongest;
      TextView tvTuyereStrongest = rootView.findViewById(id);
      if (tvTuyereStrongest == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_update_time;
      TextView tvUpdateTime = rootView.findViewById(id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.vp_today;
      ViewPager vpToday = rootView.findViewById(id);
      if (vpToday == null) {
        break missingId;
      }

      // Every argument is non-null at this point, and the cast demands a ConstraintLayout root or
      // throws ClassCastException.
      return new FragmentDhTuyereTodayBinding((ConstraintLayout) rootView, clToday, cpgToday,
          tvNoData, tvToday, tvTodayNoData, tvTuyereStrongest, tvUpdateTime, vpToday);
    }
    // The message is "Missing required view with ID:" followed by the resource name.
    // getResourceName throws Resources.NotFoundException instead if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
