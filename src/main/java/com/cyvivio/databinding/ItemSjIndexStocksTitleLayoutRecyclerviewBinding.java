/*
 * Binds the item_sj_index_stocks_title_layout_recyclerview layout: a LinearLayout root, price and
 * change-percentage texts, and a RecyclerView. bind checks the three children in order and throws
 * with the resource name of the first one it cannot find. Otherwise it returns a holder whose
 * fields stay fixed for its lifetime.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemSjIndexStocksTitleLayoutRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root LinearLayout under a second name; it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout indexStocksTitleLayoutId;

  @NonNull
  public final TextView priceId;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView stockChangePctId;

  private ItemSjIndexStocksTitleLayoutRecyclerviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout indexStocksTitleLayoutId, @NonNull TextView priceId,
      @NonNull RecyclerView rvContent, @NonNull TextView stockChangePctId) {
    this.rootView = rootView;
    this.indexStocksTitleLayoutId = indexStocksTitleLayoutId;
    this.priceId = priceId;
    this.rvContent = rvContent;
    this.stockChangePctId = stockChangePctId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSjIndexStocksTitleLayoutRecyclerviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSjIndexStocksTitleLayoutRecyclerviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root, not parent; bind needs the root for
    // its cast and lookups.
    View root = inflater.inflate(R.layout.item_sj_index_stocks_title_layout_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSjIndexStocksTitleLayoutRecyclerviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken from the root before any ID is set. Since no break can happen until id gets a value,
      // the error path always has an ID to report.
      LinearLayout indexStocksTitleLayoutId = (LinearLayout) rootView;

      id = R.id.price_id;
      TextView priceId = rootView.findViewById(id);
      if (priceId == null) {
        break missingId;
      }

      // This ID comes from com.dhuo.zgzbzn.R rather than com.cyvivio.R. The lookup only succeeds
      // if that ID matches the one in this layout.
      id = com.dhuo.zgzbzn.R.id.rv_content;
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.stock_change_pct_id;
      TextView stockChangePctId = rootView.findViewById(id);
      if (stockChangePctId == null) {
        break missingId;
      }

      return new ItemSjIndexStocksTitleLayoutRecyclerviewBinding((LinearLayout) rootView,
          indexStocksTitleLayoutId, priceId, rvContent, stockChangePctId);
    }
    // If the RecyclerView is the missing view, id holds the ID read from the other R class, and
    // its name is resolved through this view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
