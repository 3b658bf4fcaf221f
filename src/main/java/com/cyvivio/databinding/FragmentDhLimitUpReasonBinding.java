/*
 * Binds the fragment_dh_limit_up_reason layout under a ConstraintLayout root and exposes a tab
 * container, a ScrollTabView and a ViewPager. inflate creates the tree without attaching it and
 * optionally adds it to the parent. bind then resolves the three children by id and throws a
 * NullPointerException naming the first absent one.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.widget.ScrollTabView;

public final class FragmentDhLimitUpReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llLimUpReasonTab;

  @NonNull
  public final ScrollTabView tabReason;

  @NonNull
  public final ViewPager viewpageLimUpReason;

  private FragmentDhLimitUpReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llLimUpReasonTab, @NonNull ScrollTabView tabReason,
      @NonNull ViewPager viewpageLimUpReason) {
    this.rootView = rootView;
    this.llLimUpReasonTab = llLimUpReasonTab;
    this.tabReason = tabReason;
    this.viewpageLimUpReason = viewpageLimUpReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhLimitUpReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhLimitUpReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params. When attachToParent is true,
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_dh_limit_up_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhLimitUpReasonBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup. A null result breaks out of the block with id still
    // holding that view's id for the message.
    missingId: {
      id = R.id.llLimUpReasonTab;
      LinearLayout llLimUpReasonTab = rootView.findViewById(id);
      if (llLimUpReasonTab == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tab_reason;
      ScrollTabView tabReason = rootView.findViewById(id);
      if (tabReason == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.viewpage_lim_up_reason;
      ViewPager viewpageLimUpReason = rootView.findViewById(id);
      if (viewpageLimUpReason == null) {
        break missingId;
      }

      // The root cast succeeds only for a ConstraintLayout root; otherwise it throws a
      // ClassCastException after all lookups have passed.
      return new FragmentDhLimitUpReasonBinding((ConstraintLayout) rootView, llLimUpReasonTab,
          tabReason, viewpageLimUpReason);
    }
    // getResourceName turns the saved id into a name; it throws Resources.NotFoundException for an
    // id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
