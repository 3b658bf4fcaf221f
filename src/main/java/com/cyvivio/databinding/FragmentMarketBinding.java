/*
 * Binds an inflated layout whose root is a FrameLayout and exposes a LinearLayout, a
 * NoScrollViewPager and a TextView inside it as non-null final fields. The inflate overloads
 * inflate the layout resource and hand the view to bind. bind looks up the three children in turn
 * and builds the binding only when all of them are present.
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
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.NoScrollViewPager;

public final class FragmentMarketBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout marketLayout;

  @NonNull
  public final NoScrollViewPager marketViewPagerId;

  @NonNull
  public final TextView tvLoadingId;

  private FragmentMarketBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout marketLayout,
      @NonNull NoScrollViewPager marketViewPagerId, @NonNull TextView tvLoadingId) {
    this.rootView = rootView;
    this.marketLayout = marketLayout;
    this.marketViewPagerId = marketViewPagerId;
    this.tvLoadingId = tvLoadingId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below. attachToParent true with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The root is not cast until the constructor call. A root that is not a FrameLayout
      // therefore throws ClassCastException only after all three lookups succeed.
      LinearLayout marketLayout = rootView.findViewById(R.id.market_layout);
      if (marketLayout == null) {
        // id is assigned only on the failure path, just before each break. That is enough for it
        // to be definitely assigned where it is read after the block.
        id = R.id.market_layout;
        break missingId;
      }

      NoScrollViewPager marketViewPagerId = rootView.findViewById(R.id.market_view_pager_id);
      if (marketViewPagerId == null) {
        id = R.id.market_view_pager_id;
        break missingId;
      }

      TextView tvLoadingId = rootView.findViewById(R.id.tv_loading_id);
      if (tvLoadingId == null) {
        id = R.id.tv_loading_id;
        break missingId;
      }

      return new FragmentMarketBinding((FrameLayout) rootView, marketLayout, marketViewPagerId,
          tvLoadingId);
    }
    // Example: if market_view_pager_id is absent, id holds that resource, and the message ends
    // with its resource name, id/market_view_pager_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
