/*
 * Binds the fragment_dh_limit_up_queue layout, whose root is itself the SwipeRefreshLayout exposed
 * as srlLimitUpQueue, along with a tab strip and a pager found inside it. bind casts the root
 * first, then looks up the two children by id and throws if either is missing.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.NoLongClickTabLayout;
import com.cyvivio.app.widget.NoScrollViewPager;

public final class FragmentDhLimitUpQueueBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Same object as rootView; both fields are set from the one root view.
   */
  @NonNull
  public final SwipeRefreshLayout srlLimitUpQueue;

  @NonNull
  public final NoLongClickTabLayout tabLimitUp;

  @NonNull
  public final NoScrollViewPager viewpageLimitUpQueue;

  private FragmentDhLimitUpQueueBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout srlLimitUpQueue, @NonNull NoLongClickTabLayout tabLimitUp,
      @NonNull NoScrollViewPager viewpageLimitUpQueue) {
    this.rootView = rootView;
    this.srlLimitUpQueue = srlLimitUpQueue;
    this.tabLimitUp = tabLimitUp;
    this.viewpageLimitUpQueue = viewpageLimitUpQueue;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhLimitUpQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhLimitUpQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_dh_limit_up_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhLimitUpQueueBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with a ClassCastException
    // before the missing-id check is reached.
    SwipeRefreshLayout srlLimitUpQueue = (SwipeRefreshLayout) rootView;

    int id;
    // The labeled block lets any failed lookup jump to one shared error path, with id naming the
    // view that was not found.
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

      return new FragmentDhLimitUpQueueBinding((SwipeRefreshLayout) rootView, srlLimitUpQueue,
          tabLimitUp, viewpageLimitUpQueue);
    }
    // The saved id is turned into its resource name so the exception message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
