/*
 * Holds typed references to the views of the fragment_dh_limit_up_reason_market layout: a list,
 * its empty-state text and the root refresh container. The inflate overloads end in bind, which
 * checks the list and the text by id and throws, naming the first missing one, if either is
 * absent. The root is cast once and stored both as the private root and as srlReasonMarket.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class FragmentDhLimitUpReasonMarketBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView rvMarket;

  @NonNull
  public final SwipeRefreshLayout srlReasonMarket;

  @NonNull
  public final TextView tvUpLimitNoData;

  private FragmentDhLimitUpReasonMarketBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView rvMarket, @NonNull SwipeRefreshLayout srlReasonMarket,
      @NonNull TextView tvUpLimitNoData) {
    this.rootView = rootView;
    this.rvMarket = rvMarket;
    this.srlReasonMarket = srlReasonMarket;
    this.tvUpLimitNoData = tvUpLimitNoData;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhLimitUpReasonMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhLimitUpReasonMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below so that bind receives
    // the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_dh_limit_up_reason_market, parent, false);
    // This branch needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhLimitUpReasonMarketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a break, id still holds the id being looked up when the lookup failed. If rv_market is
    // missing, for example, tv_up_limit_no_data is never searched and the message names rv_market.
    missingId: {
      id = com.dhuo.zgzbzn.R.id.rv_market;
      RecyclerView rvMarket = rootView.findViewById(id);
      if (rvMarket == null) {
        break missingId;
      }

      // The refresh layout is the root itself, so it is cast rather than found. A root of any
      // other type fails here with ClassCastException.
      SwipeRefreshLayout srlReasonMarket = (SwipeRefreshLayout) rootView;

      id = com.dhuo.zgzbzn.R.id.tv_up_limit_no_data;
      TextView tvUpLimitNoData = rootView.findViewById(id);
      if (tvUpLimitNoData == null) {
        break missingId;
      }

      return new FragmentDhLimitUpReasonMarketBinding((SwipeRefreshLayout) rootView, rvMarket,
          srlReasonMarket, tvUpLimitNoData);
    }
    // The numeric id is resolved to its resource name for the message. An id the resources do not
    // know makes this call throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
