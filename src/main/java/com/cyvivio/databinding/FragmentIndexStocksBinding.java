/*
 * Binds the fragment_index_stocks layout, whose root is a RelativeLayout, to seven typed child
 * references: two layout containers, three TextViews, a RecyclerView and a LinearLayout. inflate
 * creates the tree from the layout resource, attaches it to a parent when asked, and passes the
 * root to bind. bind resolves each child by ID in declaration order and throws on the first one
 * that is absent. Instances exist only through these factories, since the constructor is private.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

@SuppressWarnings("all")
public final class FragmentIndexStocksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout indexStocksTitleLayoutId;

  @NonNull
  public final TextView priceId;

  @NonNull
  public final RelativeLayout priceLayoutId;

  /**
   * Unlike a layout whose root is the list itself, this RecyclerView is found as a descendant of
   * the root by its own ID.
   */
  @NonNull
  public final RecyclerView recycleViewId;

  @NonNull
  public final TextView stockChangePctId;

  @NonNull
  public final RelativeLayout stockChangePctLayoutId;

  @NonNull
  public final TextView tvLoadingId;

  /**
   * Reached only from bind after all seven lookups have succeeded.
   */
  private FragmentIndexStocksBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout indexStocksTitleLayoutId, @NonNull TextView priceId,
      @NonNull RelativeLayout priceLayoutId, @NonNull RecyclerView recycleViewId,
      @NonNull TextView stockChangePctId, @NonNull RelativeLayout stockChangePctLayoutId,
      @NonNull TextView tvLoadingId) {
    this.rootView = rootView;
    this.indexStocksTitleLayoutId = indexStocksTitleLayoutId;
    this.priceId = priceId;
    this.priceLayoutId = priceLayoutId;
    this.recycleViewId = recycleViewId;
    this.stockChangePctId = stockChangePctId;
    this.stockChangePctLayoutId = stockChangePctLayoutId;
    this.tvLoadingId = tvLoadingId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexStocksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexStocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, while a non-null parent still provides the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_index_stocks, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexStocksBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps to the throw below with id still set to the ID that was not found. Views after
    // that ID are never searched.
    missingId: {
      id = R.id.index_stocks_title_layout_id;
      // A view with a matching ID but of a different class raises ClassCastException on this typed
      // assignment, not a null result.
      LinearLayout indexStocksTitleLayoutId = rootView.findViewById(id);
      if (indexStocksTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.price_id;
      TextView priceId = rootView.findViewById(id);
      if (priceId == null) {
        break missingId;
      }

      id = R.id.price_layout_id;
      RelativeLayout priceLayoutId = rootView.findViewById(id);
      if (priceLayoutId == null) {
        break missingId;
      }

      id = R.id.recycle_view_id;
      RecyclerView recycleViewId = rootView.findViewById(id);
      if (recycleViewId == null) {
        break missingId;
      }

      id = R.id.stock_change_pct_id;
      TextView stockChangePctId = rootView.findViewById(id);
      if (stockChangePctId == null) {
        break missingId;
      }

      id = R.id.stock_change_pct_layout_id;
      RelativeLayout stockChangePctLayoutId = rootView.findViewById(id);
      if (stockChangePctLayoutId == null) {
        break missingId;
      }

      id = R.id.tv_loading_id;
      TextView tvLoadingId = rootView.findViewById(id);
      if (tvLoadingId == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Any other class fails this cast after the children have
      // all been found.
      return new FragmentIndexStocksBinding((RelativeLayout) rootView, indexStocksTitleLayoutId,
          priceId, priceLayoutId, recycleViewId, stockChangePctId, stockChangePctLayoutId,
          tvLoadingId);
    }
    // For example, if price_layout_id is absent, index_stocks_title_layout_id and price_id are
    // found first, id then equals R.id.price_layout_id, and the message carries its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
