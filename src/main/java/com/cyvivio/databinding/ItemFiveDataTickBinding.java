/*
 * Binds the views of the item_five_data_tick layout to typed, non-null fields so callers reach
 * them without their own lookups. inflate builds the view tree from that layout and passes its
 * root to bind. bind looks up each required child by id, stops at the first one absent and throws,
 * and otherwise hands every view to the private constructor. The views held include a
 * ViewSwitcher, two RadioButtons, a RecyclerView and four numbered sets of five TextViews for buy
 * and sell prices and turnovers. Instances hold no other state; they only keep references to views
 * owned by the inflated tree.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

/**
 * 五档明细切换item
 */
public final class ItemFiveDataTickBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to LinearLayout; getRoot returns it, and every
   * other field comes from a search under it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id under the root; findViewById also checks the root's own id, so this is the same
   * object as rootView if the root itself carries ll_layout.
   */
  @NonNull
  public final LinearLayout llLayout;

  /**
   * Looked up by its own id sell_price1, not stock_detial_fund_chartview_sell_price1, so this
   * field and stockDetialFundChartviewSellPrice1 refer to different views.
   */
  @NonNull
  public final TextView sellPrice1;

  /**
   * Bound as found; this class never sets which child the switcher displays, so callers change it
   * themselves.
   */
  @NonNull
  public final ViewSwitcher stockDetailFiveDataTickSwitcherId;

  /**
   * Both radio buttons are bound without a listener or checked state; callers wire up any
   * selection handling.
   */
  @NonNull
  public final RadioButton stockDetailFivedataId;

  @NonNull
  public final RadioButton stockDetailTickId;

  /**
   * Bound without an adapter or layout manager; a RecyclerView shows no items until the caller
   * sets both.
   */
  @NonNull
  public final RecyclerView stockDetailTickListViewId;

  /**
   * Start of five buy-price views numbered 1 to 5, each a separate field with its own id, so code
   * that fills them by level index must map each index to its field itself.
   */
  @NonNull
  public final TextView stockDetialFundChartviewBuyPrice1;

  @NonNull
  public final TextView stockDetialFundChartviewBuyPrice2;

  @NonNull
  public final TextView stockDetialFundChartviewBuyPrice3;

  @NonNull
  public final TextView stockDetialFundChartviewBuyPrice4;

  @NonNull
  public final TextView stockDetialFundChartviewBuyPrice5;

  /**
   * Five buy-turnover views, numbered 1 to 5 like the price views and bound the same way.
   */
  @NonNull
  public final TextView stockDetialFundChartviewBuyTurnover1;

  @NonNull
  public final TextView stockDetialFundChartviewBuyTurnover2;

  @NonNull
  public final TextView stockDetialFundChartviewBuyTurnover3;

  @NonNull
  public final TextView stockDetialFundChartviewBuyTurnover4;

  @NonNull
  public final TextView stockDetialFundChartviewBuyTurnover5;

  /**
   * Five sell-price views under the stock_detial_fund_chartview prefix; sellPrice1 above is a
   * different view.
   */
  @NonNull
  public final TextView stockDetialFundChartviewSellPrice1;

  @NonNull
  public final TextView stockDetialFundChartviewSellPrice2;

  @NonNull
  public final TextView stockDetialFundChartviewSellPrice3;

  @NonNull
  public final TextView stockDetialFundChartviewSellPrice4;

  @NonNull
  public final TextView stockDetialFundChartviewSellPrice5;

  /**
   * Last group of five; bind checks these after every other group, so they are the last ids a
   * missing-view error can name.
   */
  @NonNull
  public final TextView stockDetialFundChartviewSellTurnover1;

  @NonNull
  public final TextView stockDetialFundChartviewSellTurnover2;

  @NonNull
  public final TextView stockDetialFundChartviewSellTurnover3;

  @NonNull
  public final TextView stockDetialFundChartviewSellTurnover4;

  @NonNull
  public final TextView stockDetialFundChartviewSellTurnover5;

  private ItemFiveDataTickBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llLayout,
      @NonNull TextView sellPrice1, @NonNull ViewSwitcher stockDetailFiveDataTickSwitcherId,
      @NonNull RadioButton stockDetailFivedataId, @NonNull RadioButton stockDetailTickId,
      @NonNull RecyclerView stockDetailTickListViewId,
      @NonNull TextView stockDetialFundChartviewBuyPrice1,
      @NonNull TextView stockDetialFundChartviewBuyPrice2,
      @NonNull TextView stockDetialFundChartviewBuyPrice3,
      @NonNull TextView stockDetialFundChartviewBuyPrice4,
      @NonNull TextView stockDetialFundChartviewBuyPrice5,
      @NonNull TextView stockDetialFundChartviewBuyTurnover1,
      @NonNull TextView stockDetialFundChartviewBuyTurnover2,
      @NonNull TextView stockDetialFundChartviewBuyTurnover3,
      @NonNull TextView stockDetialFundChartviewBuyTurnover4,
      @NonNull TextView stockDetialFundChartviewBuyTurnover5,
      @NonNull TextView stockDetialFundChartviewSellPrice1,
      @NonNull TextView stockDetialFundChartviewSellPrice2,
      @NonNull TextView stockDetialFundChartviewSellPrice3,
      @NonNull TextView stockDetialFundChartviewSellPrice4,
      @NonNull TextView stockDetialFundChartviewSellPrice5,
      @NonNull TextView stockDetialFundChartviewSellTurnover1,
      @NonNull TextView stockDetialFundChartviewSellTurnover2,
      @NonNull TextView stockDetialFundChartviewSellTurnover3,
      @NonNull TextView stockDetialFundChartviewSellTurnover4,
      @NonNull TextView stockDetialFundChartviewSellTurnover5) {
    // Plain assignment with no checks; the fields keep the live views of the inflated tree, so
    // changes made through them show on screen.
    this.rootView = rootView;
    this.llLayout = llLayout;
    this.sellPrice1 = sellPrice1;
    this.stockDetailFiveDataTickSwitcherId = stockDetailFiveDataTickSwitcherId;
    this.stockDetailFivedataId = stockDetailFivedataId;
    this.stockDetailTickId = stockDetailTickId;
    this.stockDetailTickListViewId = stockDetailTickListViewId;
    this.stockDetialFundChartviewBuyPrice1 = stockDetialFundChartviewBuyPrice1;
    this.stockDetialFundChartviewBuyPrice2 = stockDetialFundChartviewBuyPrice2;
    this.stockDetialFundChartviewBuyPrice3 = stockDetialFundChartviewBuyPrice3;
    this.stockDetialFundChartviewBuyPrice4 = stockDetialFundChartviewBuyPrice4;
    this.stockDetialFundChartviewBuyPrice5 = stockDetialFundChartviewBuyPrice5;
    this.stockDetialFundChartviewBuyTurnover1 = stockDetialFundChartviewBuyTurnover1;
    this.stockDetialFundChartviewBuyTurnover2 = stockDetialFundChartviewBuyTurnover2;
    this.stockDetialFundChartviewBuyTurnover3 = stockDetialFundChartviewBuyTurnover3;
    this.stockDetialFundChartviewBuyTurnover4 = stockDetialFundChartviewBuyTurnover4;
    this.stockDetialFundChartviewBuyTurnover5 = stockDetialFundChartviewBuyTurnover5;
    this.stockDetialFundChartviewSellPrice1 = stockDetialFundChartviewSellPrice1;
    this.stockDetialFundChartviewSellPrice2 = stockDetialFundChartviewSellPrice2;
    this.stockDetialFundChartviewSellPrice3 = stockDetialFundChartviewSellPrice3;
    this.stockDetialFundChartviewSellPrice4 = stockDetialFundChartviewSellPrice4;
    this.stockDetialFundChartviewSellPrice5 = stockDetialFundChartviewSellPrice5;
    this.stockDetialFundChartviewSellTurnover1 = stockDetialFundChartviewSellTurnover1;
    this.stockDetialFundChartviewSellTurnover2 = stockDetialFundChartviewSellTurnover2;
    this.stockDetialFundChartviewSellTurnover3 = stockDetialFundChartviewSellTurnover3;
    this.stockDetialFundChartviewSellTurnover4 = stockDetialFundChartviewSellTurnover4;
    this.stockDetialFundChartviewSellTurnover5 = stockDetialFundChartviewSellTurnover5;
  }

  /**
   * Returns the LinearLayout root, the view a caller attaches to a parent or holds in a list item.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build layout params from, so layout_
   * attributes on the XML root are ignored and the root is left unattached.
   */
  @NonNull
  public static ItemFiveDataTickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Lets a parent supply layout params; when attachToParent is true, parent must be non-null or
   * addView throws a NullPointerException.
   */
  @NonNull
  public static ItemFiveDataTickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; bind needs that root.
    View root = inflater.inflate(R.layout.item_five_data_tick, parent, false);
    // Attaching only after inflation means bind receives the layout root whether or not the view
    // is added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds all required ids, whether inflated here or elsewhere; the
   * root itself must be a LinearLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static ItemFiveDataTickBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id that failed.
    int id;
    // Labeled block: any lookup returning null breaks out to the throw below; reaching the end of
    // the block means every view was found.
    missingId: {
      // Lookups run in field order, and the first null ends the search; if both ll_layout and
      // sell_price1 are absent, only ll_layout is reported.
      id = R.id.ll_layout;
      LinearLayout llLayout = rootView.findViewById(id);
      if (llLayout == null) {
        break missingId;
      }

      id = R.id.sell_price1;
      TextView sellPrice1 = rootView.findViewById(id);
      if (sellPrice1 == null) {
        break missingId;
      }

      id = R.id.stock_detail_five_data_tick_switcher_id;
      ViewSwitcher stockDetailFiveDataTickSwitcherId = rootView.findViewById(id);
      if (stockDetailFiveDataTickSwitcherId == null) {
        break missingId;
      }

      id = R.id.stock_detail_fivedata_id;
      RadioButton stockDetailFivedataId = rootView.findViewById(id);
      if (stockDetailFivedataId == null) {
        break missingId;
      }

      id = R.id.stock_detail_tick_id;
      RadioButton stockDetailTickId = rootView.findViewById(id);
      if (stockDetailTickId == null) {
        break missingId;
      }

      id = R.id.stock_detail_tick_list_view_id;
      RecyclerView stockDetailTickListViewId = rootView.findViewById(id);
      if (stockDetailTickListViewId == null) {
        break missingId;
      }

      // Buy prices are checked 1 to 5 in turn; a layout lacking price2 and price4 fails on price2,
      // and price4 is never looked up.
      id = R.id.stock_detial_fund_chartview_buy_price1;
      TextView stockDetialFundChartviewBuyPrice1 = rootView.findViewById(id);
      if (stockDetialFundChartviewBuyPrice1 == null) {
        break missingId;
      }

      id = R.id.stock_detial_fund_chartview_buy_price2;
      TextView stockDetialFundChartviewBuyPrice2 = rootView.findViewById(id);
      if (stockDetialFundChartviewBuyPrice2 == null) {
        break missingId;
      }

      id = R.id.stock_detial_fund_chartview_buy_price3;
      TextView stockDetialFundChartviewBuyPrice3 = rootView.findViewById(id);
      if (stockDetialFundChartviewBuyPrice3 == null) {
        break missingId;
      }

      id = R.id.stock_detial_fund_chartview_buy_price4;
      TextView stockDetialFundChartviewBuyPrice4 = rootView.findViewById(id);
      if (stockDetialFundChartviewBuyPrice4 == null) {
        break missingId;
      }

      id = R.id.stock_detial_fund_chartview_buy_price5;
      TextView stockDetialFundChartviewBuyPrice5 = rootView.findViewById(id);
      if (stockDetialFundChartviewBuyPrice5 == null) {
        break missingId;
      }

      id = R.id.stock_detial_fund_chartview_buy_turnover1;
      TextView stockDetialFundChartviewBuyTurnover1 = rootView.findViewById(id);
      if (stockDetialFundChartviewBuyTurnover1 == null) {
        break missingId;
      }

      id = R.id.stock_detial_fund_chartview_buy_turnover2;
      TextView stockDetialFundChartviewBuyTurnover2 = rootView.findViewById(id);
      if (stockDetialFundChartviewBuyTurnover2 == null) {
        break missingId;
      }

      id = R.id.stock_detial_fund_chartview_buy_turnover3;
      TextView stockDetialFundChartviewBuyTurnover3 = rootView.findViewById(id);
      if (stockDetialFundChartviewBuyTurnover3 == null) {
        break missingId;
      }

      id = R.id.stock_detial_fund_chartview_buy_turnover4;
      TextView stockDetialFundChartviewBuyTurnover4 = rootView.findViewById(id);
      if (stockDetialFundChartviewBuyTurnover4 == null) {
        break missingId;
      }

      id = R.id.stock_detial_fund_chartview_buy_turnover5;
      TextView stockDetialFundChartviewBuyTurnover5 = rootView.findViewById(id);
      if (stockDetialFundChartviewBuyTurnover5 == null) {
        break missingId;
      }

      id = R.id.stock_detial_fund_chartview_sell_price1;
      TextView stockDetialFundChartviewSellPrice1 = rootView.findViewById(id);
      if (stockDetialFundChartviewSellPrice1 == null) {
        break missingId;
      }

      id = R.id.stock_detial_fund_chartview_sell_price2;
      TextView stockDetialFundChartviewSellPrice2 = rootView.findViewById(id);
      if (stockDetialFundChartviewSellPrice2 == null) {
        break missingId;
      }

      id = R.id.stock_detial_fund_chartview_sell_price3;
      TextView stockDetialFundChartviewSellPrice3 = rootView.findViewById(id);
      if (stockDetialFundChartviewSellPrice3 == null) {
        break missingId;
      }

      id = R.id.stock_detial_fund_chartview_sell_price4;
      TextView stockDetialFundChartviewSellPrice4 = rootView.findViewById(id);
      if (stockDetialFundChartviewSellPrice4 == null) {
        break missingId;
      }

      id = R.id.stock_detial_fund_chartview_sell_price5;
      TextView stockDetialFundChartviewSellPrice5 = rootView.findViewById(id);
      if (stockDetialFundChartviewSellPrice5 == null) {
        break missingId;
      }

      id = R.id.stock_detial_fund_chartview_sell_turnover1;
      TextView stockDetialFundChartviewSellTurnover1 = rootView.findViewById(id);
      if (stockDetialFundChartviewSellTurnover1 == null) {
        break missingId;
      }

      id = R.id.stock_detial_fund_chartview_sell_turnover2;
      TextView stockDetialFundChartviewSellTurnover2 = rootView.findViewById(id);
      if (stockDetialFundChartviewSellTurnover2 == null) {
        break missingId;
      }

      id = R.id.stock_detial_fund_chartview_sell_turnover3;
      TextView stockDetialFundChartviewSellTurnover3 = rootView.findViewById(id);
      if (stockDetialFundChartviewSellTurnover3 == null) {
        break missingId;
      }

      id = R.id.stock_detial_fund_chartview_sell_turnover4;
      TextView stockDetialFundChartviewSellTurnover4 = rootView.findViewById(id);
      if (stockDetialFundChartviewSellTurnover4 == null) {
        break missingId;
      }

      id = R.id.stock_detial_fund_chartview_sell_turnover5;
      TextView stockDetialFundChartviewSellTurnover5 = rootView.findViewById(id);
      if (stockDetialFundChartviewSellTurnover5 == null) {
        break missingId;
      }

      // The root cast sits outside the null checks; a root of another type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ItemFiveDataTickBinding((LinearLayout) rootView, llLayout, sellPrice1,
          stockDetailFiveDataTickSwitcherId, stockDetailFivedataId, stockDetailTickId,
          stockDetailTickListViewId, stockDetialFundChartviewBuyPrice1,
          stockDetialFundChartviewBuyPrice2, stockDetialFundChartviewBuyPrice3,
          stockDetialFundChartviewBuyPrice4, stockDetialFundChartviewBuyPrice5,
          stockDetialFundChartviewBuyTurnover1, stockDetialFundChartviewBuyTurnover2,
          stockDetialFundChartviewBuyTurnover3, stockDetialFundChartviewBuyTurnover4,
          stockDetialFundChartviewBuyTurnover5, stockDetialFundChartviewSellPrice1,
          stockDetialFundChartviewSellPrice2, stockDetialFundChartviewSellPrice3,
          stockDetialFundChartviewSellPrice4, stockDetialFundChartviewSellPrice5,
          stockDetialFundChartviewSellTurnover1, stockDetialFundChartviewSellTurnover2,
          stockDetialFundChartviewSellTurnover3, stockDetialFundChartviewSellTurnover4,
          stockDetialFundChartviewSellTurnover5);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name, so a missing ll_layout gives a message ending in id/ll_layout,
    // while an id unknown to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time keeps callers from meeting a null field later; a NullPointerException
    // is what callers see for any missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
