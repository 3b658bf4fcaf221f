/*
 * Holds the tab strip and pager views of the fragment_dh_limit_up_pool layout under a
 * ConstraintLayout root. inflate creates the view tree and hands it to bind. bind resolves both
 * children by id and throws a NullPointerException naming the first one not found.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.NoLongClickTabLayout;
import com.cyvivio.app.widget.NoScrollViewPager;

public final class FragmentDhLimitUpPoolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NoLongClickTabLayout tabLimitUp;

  @NonNull
  public final NoScrollViewPager viewpageLimitUpQueue;

  private FragmentDhLimitUpPoolBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoLongClickTabLayout tabLimitUp,
      @NonNull NoScrollViewPager viewpageLimitUpQueue) {
    this.rootView = rootView;
    this.tabLimitUp = tabLimitUp;
    this.viewpageLimitUpQueue = viewpageLimitUpQueue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhLimitUpPoolBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhLimitUpPoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_dh_limit_up_pool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhLimitUpPoolBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the id of the view that was
    // missing.
    missingId: {
      id = R.id.tab_limit_up;
      NoLongClickTabLayout tabLimitUp = rootView.findViewById(id);
      if (tabLimitUp == null) {
        break missingId;
      }

      id = R.id.viewpage_limit_up_queue;
      NoScrollViewPager viewpageLimitUpQueue = rootView.findViewById(id);
      if (viewpageLimitUpQueue == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw a ClassCastException.
      return new FragmentDhLimitUpPoolBinding((ConstraintLayout) rootView, tabLimitUp,
          viewpageLimitUpQueue);
    }
    // getResourceName turns the saved id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
