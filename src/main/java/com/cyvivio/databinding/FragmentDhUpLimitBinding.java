/*
 * Holds typed references to the views of the fragment_dh_up_limit layout so callers need no
 * lookups of their own. Either inflate overload builds the view tree and hands its root to bind.
 * bind finds each of the four required children by id and builds the instance only once all are
 * present; otherwise it throws and no binding exists. Callers may also call bind on a tree they
 * inflated themselves, as long as its root is a ConstraintLayout.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.widget.NoLongClickTabLayout;

public final class FragmentDhUpLimitBinding implements ViewBinding {
  /**
   * Returned only through getRoot. bind casts the given root to this type, so a root of any other
   * type fails with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameBigMarketLive;

  @NonNull
  public final NoLongClickTabLayout tabUpLimit;

  @NonNull
  public final View viewLine;

  @NonNull
  public final ViewPager viewpageUpLimit;

  private FragmentDhUpLimitBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameBigMarketLive, @NonNull NoLongClickTabLayout tabUpLimit,
      @NonNull View viewLine, @NonNull ViewPager viewpageUpLimit) {
    this.rootView = rootView;
    this.frameBigMarketLive = frameBigMarketLive;
    this.tabUpLimit = tabUpLimit;
    this.viewLine = viewLine;
    this.viewpageUpLimit = viewpageUpLimit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhUpLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhUpLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout parameters from parent
    // while leaving the tree detached. Attaching happens by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dh_up_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhUpLimitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it on the first absent view in this order.
    // If frame_big_market_live exists but tab_up_limit does not, the message names tab_up_limit,
    // and the last two ids are never searched.
    missingId: {
      id = R.id.frame_big_market_live;
      FrameLayout frameBigMarketLive = rootView.findViewById(id);
      if (frameBigMarketLive == null) {
        break missingId;
      }

      id = R.id.tab_up_limit;
      NoLongClickTabLayout tabUpLimit = rootView.findViewById(id);
      if (tabUpLimit == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewpage_up_limit;
      ViewPager viewpageUpLimit = rootView.findViewById(id);
      if (viewpageUpLimit == null) {
        break missingId;
      }

      return new FragmentDhUpLimitBinding((ConstraintLayout) rootView, frameBigMarketLive,
          tabUpLimit, viewLine, viewpageUpLimit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
