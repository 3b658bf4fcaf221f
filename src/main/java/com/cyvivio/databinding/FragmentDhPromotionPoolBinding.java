/*
 * Holds typed references to two frame containers and a no-data text of the
 * fragment_dh_promotion_pool layout. inflate creates the tree and passes its root to bind. bind
 * checks frame_big_market_live, frame_page and tv_no_data in that order and throws on the first
 * one missing. getRoot returns the root view that was searched.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class FragmentDhPromotionPoolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameBigMarketLive;

  @NonNull
  public final FrameLayout framePage;

  @NonNull
  public final TextView tvNoData;

  private FragmentDhPromotionPoolBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameBigMarketLive, @NonNull FrameLayout framePage,
      @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.frameBigMarketLive = frameBigMarketLive;
    this.framePage = framePage;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhPromotionPoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhPromotionPoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here. Attaching waits until after
    // inflation, and the returned value is always the new root.
    View root = inflater.inflate(R.layout.fragment_dh_promotion_pool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhPromotionPoolBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this block. The code after the block therefore runs only on
    // failure, and the constructor call inside runs only when every view was found.
    missingId: {
      id = R.id.frame_big_market_live;
      FrameLayout frameBigMarketLive = rootView.findViewById(id);
      if (frameBigMarketLive == null) {
        break missingId;
      }

      id = R.id.frame_page;
      FrameLayout framePage = rootView.findViewById(id);
      if (framePage == null) {
        break missingId;
      }

      // This id comes from com.dhuo.zgzbzn.R rather than com.cyvivio.R.
      id = com.dhuo.zgzbzn.R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      return new FragmentDhPromotionPoolBinding((ConstraintLayout) rootView, frameBigMarketLive,
          framePage, tvNoData);
    }
    // The failing id is turned into a readable resource name for the exception message, which
    // reads "Missing required view with ID:" followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
