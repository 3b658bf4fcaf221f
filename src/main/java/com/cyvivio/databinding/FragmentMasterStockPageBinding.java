/*
 * Binds the fragment_master_stock_page layout, rooted in a NestedScrollView, to two FrameLayout
 * containers and a TextView. inflate creates the view tree and passes it to bind, which resolves
 * the three children by id and only then constructs the binding. The first child that cannot be
 * found ends the call with a NullPointerException carrying its resource name.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class FragmentMasterStockPageBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout frameBigMarketLive;

  @NonNull
  public final FrameLayout frameMasterStockList;

  @NonNull
  public final TextView tvNoData;

  /**
   * Private, so instances exist only after bind has confirmed that all three children are present.
   */
  private FragmentMasterStockPageBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout frameBigMarketLive, @NonNull FrameLayout frameMasterStockList,
      @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.frameBigMarketLive = frameBigMarketLive;
    this.frameMasterStockList = frameMasterStockList;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMasterStockPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller still has to place the returned root
    // in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMasterStockPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_master_stock_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMasterStockPageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.frame_big_market_live;
      FrameLayout frameBigMarketLive = rootView.findViewById(id);
      if (frameBigMarketLive == null) {
        break missingId;
      }

      id = R.id.frame_master_stock_list;
      FrameLayout frameMasterStockList = rootView.findViewById(id);
      if (frameMasterStockList == null) {
        break missingId;
      }

      // This id comes from the com.dhuo.zgzbzn R class, not com.cyvivio.R, so the layout's
      // tv_no_data must resolve to that class's value for the lookup to match.
      id = com.dhuo.zgzbzn.R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a NestedScrollView; any other root type throws
      // ClassCastException here rather than the missing-id exception.
      return new FragmentMasterStockPageBinding((NestedScrollView) rootView, frameBigMarketLive,
          frameMasterStockList, tvNoData);
    }
    // When tv_no_data is absent, the name is looked up for the value taken from the other R class
    // rather than from com.cyvivio.R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
