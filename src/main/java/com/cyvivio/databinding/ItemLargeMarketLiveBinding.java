/*
 * Binds an item whose LinearLayout root holds two ConstraintLayout sections, an ImageView, a
 * ViewFlipper and eleven TextViews. inflate creates the tree and passes the root to bind, which
 * resolves all fifteen children by id, one after another, and builds the binding only once every
 * one is found. The first lookup that returns null ends the chain, and its id is turned into a
 * resource name for the thrown exception. Two of the ids are read from a second R class, so that
 * class and the inflated layout must agree on them.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemLargeMarketLiveBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value of getRoot; every child field below was found inside
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clDataSelect;

  @NonNull
  public final ConstraintLayout clMarketLive;

  @NonNull
  public final ImageView ivMarketLive;

  @NonNull
  public final TextView tvDownCount;

  @NonNull
  public final TextView tvDownLimitCount;

  @NonNull
  public final TextView tvExplodeCount;

  @NonNull
  public final TextView tvMarket;

  @NonNull
  public final TextView tvMarketIndex;

  @NonNull
  public final TextView tvMarketRange;

  @NonNull
  public final TextView tvNextDay;

  @NonNull
  public final TextView tvPreDay;

  @NonNull
  public final TextView tvSelectDay;

  @NonNull
  public final TextView tvUpCount;

  @NonNull
  public final TextView tvUpLimitCount;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Only bind calls this private constructor, after every lookup has succeeded, so none of the
   * fields is ever null.
   */
  private ItemLargeMarketLiveBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clDataSelect, @NonNull ConstraintLayout clMarketLive,
      @NonNull ImageView ivMarketLive, @NonNull TextView tvDownCount,
      @NonNull TextView tvDownLimitCount, @NonNull TextView tvExplodeCount,
      @NonNull TextView tvMarket, @NonNull TextView tvMarketIndex, @NonNull TextView tvMarketRange,
      @NonNull TextView tvNextDay, @NonNull TextView tvPreDay, @NonNull TextView tvSelectDay,
      @NonNull TextView tvUpCount, @NonNull TextView tvUpLimitCount,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.clDataSelect = clDataSelect;
    this.clMarketLive = clMarketLive;
    this.ivMarketLive = ivMarketLive;
    this.tvDownCount = tvDownCount;
    this.tvDownLimitCount = tvDownLimitCount;
    this.tvExplodeCount = tvExplodeCount;
    this.tvMarket = tvMarket;
    this.tvMarketIndex = tvMarketIndex;
    this.tvMarketRange = tvMarketRange;
    this.tvNextDay = tvNextDay;
    this.tvPreDay = tvPreDay;
    this.tvSelectDay = tvSelectDay;
    this.tvUpCount = tvUpCount;
    this.tvUpLimitCount = tvUpLimitCount;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLargeMarketLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLargeMarketLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params; with false the inflater returns the
    // LinearLayout root rather than parent, and bind needs that root. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_large_market_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLargeMarketLiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before calling findViewById, so a break leaves id at the view that was
    // missing; for example, if tv_market is absent, the six lookups before it succeed, the seventh
    // breaks, and the message names tv_market.
    missingId: {
      id = R.id.cl_data_select;
      ConstraintLayout clDataSelect = rootView.findViewById(id);
      if (clDataSelect == null) {
        break missingId;
      }

      id = R.id.cl_market_live;
      ConstraintLayout clMarketLive = rootView.findViewById(id);
      if (clMarketLive == null) {
        break missingId;
      }

      id = R.id.iv_market_live;
      ImageView ivMarketLive = rootView.findViewById(id);
      if (ivMarketLive == null) {
        break missingId;
      }

      // This id comes from the com.dhuo.zgzbzn R class, not com.cyvivio.R, so it must match the id
      // used in the inflated layout or the lookup returns null.
      id = com.dhuo.zgzbzn.R.id.tv_down_count;
      TextView tvDownCount = rootView.findViewById(id);
      if (tvDownCount == null) {
        break missingId;
      }

      id = R.id.tv_down_limit_count;
      TextView tvDownLimitCount = rootView.findViewById(id);
      if (tvDownLimitCount == null) {
        break missingId;
      }

      id = R.id.tv_explode_count;
      TextView tvExplodeCount = rootView.findViewById(id);
      if (tvExplodeCount == null) {
        break missingId;
      }

      id = R.id.tv_market;
      TextView tvMarket = rootView.findViewById(id);
      if (tvMarket == null) {
        break missingId;
      }

      id = R.id.tv_market_index;
      TextView tvMarketIndex = rootView.findViewById(id);
      if (tvMarketIndex == null) {
        break missingId;
      }

      id = R.id.tv_market_range;
      TextView tvMarketRange = rootView.findViewById(id);
      if (tvMarketRange == null) {
        break missingId;
      }

      id = R.id.tv_next_day;
      TextView tvNextDay = rootView.findViewById(id);
      if (tvNextDay == null) {
        break missingId;
      }

      id = R.id.tv_pre_day;
      TextView tvPreDay = rootView.findViewById(id);
      if (tvPreDay == null) {
        break missingId;
      }

      id = R.id.tv_select_day;
      TextView tvSelectDay = rootView.findViewById(id);
      if (tvSelectDay == null) {
        break missingId;
      }

      // As with tv_down_count, this id is read from the second R class, so the layout must carry
      // that class's id for this view too.
      id = com.dhuo.zgzbzn.R.id.tv_up_count;
      TextView tvUpCount = rootView.findViewById(id);
      if (tvUpCount == null) {
        break missingId;
      }

      id = R.id.tv_up_limit_count;
      TextView tvUpLimitCount = rootView.findViewById(id);
      if (tvUpLimitCount == null) {
        break missingId;
      }

      id = R.id.view_flipper;
      // findViewById infers ViewFlipper from the variable type; a view with this id of another
      // type throws ClassCastException instead of breaking out.
      ViewFlipper viewFlipper = rootView.findViewById(id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemLargeMarketLiveBinding((LinearLayout) rootView, clDataSelect, clMarketLive,
          ivMarketLive, tvDownCount, tvDownLimitCount, tvExplodeCount, tvMarket, tvMarketIndex,
          tvMarketRange, tvNextDay, tvPreDay, tvSelectDay, tvUpCount, tvUpLimitCount, viewFlipper);
    }
    // getResourceName gives the full package:type/entry name and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
