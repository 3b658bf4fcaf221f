/*
 * Inflates the common detail layout and binds its top FrameLayout container and a NewViewPager
 * under a RelativeLayout root. bind checks the top layout ID first and then the pager ID, and
 * throws a NullPointerException naming the first one that is missing. Otherwise it builds a holder
 * whose references never change. Both inflate overloads end in bind.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.main.market.widget.NewViewPager;

public final class ActivityMarketAbsCommonDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout topLayoutId;

  @NonNull
  public final NewViewPager viewPagerId;

  private ActivityMarketAbsCommonDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout topLayoutId, @NonNull NewViewPager viewPagerId) {
    this.rootView = rootView;
    this.topLayoutId = topLayoutId;
    this.viewPagerId = viewPagerId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketAbsCommonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketAbsCommonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below rather than the inflater, so the parent
    // passed here only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_market_abs_common_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketAbsCommonDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_layout_id;
      FrameLayout topLayoutId = rootView.findViewById(id);
      if (topLayoutId == null) {
        break missingId;
      }

      id = R.id.view_pager_id;
      NewViewPager viewPagerId = rootView.findViewById(id);
      if (viewPagerId == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before a
      // wrong root type could cause a ClassCastException.
      return new ActivityMarketAbsCommonDetailBinding((RelativeLayout) rootView, topLayoutId,
          viewPagerId);
    }
    // Example: if view_pager_id is absent, id still holds that ID after the break, and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
